/*
 * Places a popup beside an anchor with right edges aligned, below the anchor and a gap away unless
 * there is too little room below.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class AnchorPopupPositionProvider(
    private val gapPx: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val popupWidthRange = (windowSize.width - popupContentSize.width).coerceAtLeast(0)
        // Kept within 0..(window width − popup width); e.g. window 1080, popup 400, anchor right
        // 300 gives −100, which becomes 0.
        val x = (anchorBounds.right - popupContentSize.width).coerceIn(0, popupWidthRange)
        val belowTop = anchorBounds.bottom + gapPx
        val aboveTop = anchorBounds.top - gapPx - popupContentSize.height
        val spaceBelow = windowSize.height - belowTop
        // Example: window height 2000, anchor top 1700, bottom 1800, gap 8, popup 400: spaceBelow
        // is 192, under 400 and under spaceAbove 1692, so y is 1700 − 8 − 400 = 1292;
        // coerceAtLeast(0) stops an above placement from starting off screen.
        val spaceAbove = anchorBounds.top - gapPx
        // Opens above only when the popup doesn't fit below and there is more room above.
        val y = (
            if (spaceBelow < popupContentSize.height && spaceBelow < spaceAbove) aboveTop else belowTop
            ).coerceAtLeast(0)
        return IntOffset(x = x, y = y)
    }
}

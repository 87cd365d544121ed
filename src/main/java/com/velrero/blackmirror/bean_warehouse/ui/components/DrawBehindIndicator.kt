/*
 * When visible is true, draws an accent-coloured bar 2 dp wide down the left edge at the full
 * height of the draw area. At a density of 3, for example, the bar is 6 px wide. When visible is
 * false, nothing is drawn.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

internal fun DrawScope.drawBehindIndicator(visible: Boolean) {
    if (visible) {
        drawRect(
            color = AppThemeColors.Accent,
            topLeft = Offset.Companion.Zero,
            size = Size(width = 2.dp.toPx(), height = size.height)
        )
    }
}

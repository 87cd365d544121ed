/*
 * Sizes the result dialog's preview image to fit between the card's side margins and the bottom
 * bar, keeping the bitmap's aspect ratio. It then hides the title and shows the preview and bottom
 * bar, and enables share and save. Returning false from onPreDraw cancels the current frame, so
 * this runs again on later passes until the laid-out preview matches the target size.
 */
package com.velrero.blackmirror.game.ui

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlin.math.min

// 按可用区域等比缩放分享预览图，尺寸就绪前跳过绘制。
class SharePreviewLayoutListener(
    private val panel: GameResultDialog
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // With no image yet, drawing goes ahead untouched.
        panel.image ?: return true
        val binding = panel.binding
        val container = binding.card
        val containerWidth = container.width
        val containerHeight = container.height
        // The card has not been measured yet, so this frame is skipped.
        if (containerWidth <= 0 || containerHeight <= 0) return false

        val preview = binding.previewImage
        val layoutParams = preview.layoutParams as FrameLayout.LayoutParams
        val bitmap = panel.image?.preview ?: return false
        // The height runs down to the top of the bottom bar. The floor of 1 keeps the scale positive.
        val availableHeight = (binding.bottomBar.top - layoutParams.topMargin).coerceAtLeast(1).toFloat()
        val availableWidth = (container.width - layoutParams.leftMargin - layoutParams.rightMargin)
            .coerceAtLeast(1).toFloat()
        // The tighter axis decides: a 1080x1920 bitmap in a 540x800 area gives min(0.5, 0.4167) =
        // 0.4167, so the target is 450x800.
        val scale = min(availableWidth / bitmap.width, availableHeight / bitmap.height)
        val targetWidth = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val targetHeight = (bitmap.height * scale).toInt().coerceAtLeast(1)
        // Layout params are only reassigned when the size changes, since assigning them requests a
        // new layout.
        if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            preview.layoutParams = layoutParams
        }
        // The view is not yet laid out at the target size, so the frame is cancelled until a later
        // pass.
        if (preview.width != targetWidth || preview.height != targetHeight) {
            preview.requestLayout()
            return false
        }
        // This is reached only once the size matches, so the buttons are never enabled before the
        // preview is sized.
        binding.titleView.visibility = View.GONE
        preview.visibility = View.VISIBLE
        binding.bottomBar.visibility = View.VISIBLE
        binding.shareButton.isEnabled = true
        binding.saveButton.isEnabled = true
        return true
    }
}

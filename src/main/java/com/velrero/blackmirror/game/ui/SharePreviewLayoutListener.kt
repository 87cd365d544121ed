package com.velrero.blackmirror.game.ui

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlin.math.min

// 按可用区域等比缩放分享预览图，尺寸就绪前跳过绘制。
internal class SharePreviewLayoutListener(
    private val panel: SharePreviewPanel
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // With no image, drawing proceeds untouched.
        panel.image ?: return true
        val binding = panel.binding
        val container = binding.g
        val containerWidth = container.width
        val containerHeight = container.height
        // Returning false cancels this frame until the container has a size.
        if (containerWidth <= 0 || containerHeight <= 0) return false

        val preview = binding.f
        val layoutParams = preview.layoutParams as FrameLayout.LayoutParams
        val bitmap = panel.image?.preview ?: return false
        // The height runs down to the top of e. The floor of 1 keeps the scale positive.
        val availableHeight = (binding.e.top - layoutParams.topMargin).coerceAtLeast(1).toFloat()
        val availableWidth = (container.width - layoutParams.leftMargin - layoutParams.rightMargin)
            .coerceAtLeast(1).toFloat()
        // The smaller ratio keeps the aspect. A 1080x1920 bitmap in 540x800 gives min(0.5,
        // 0.4167), so 450x800.
        val scale = min(availableWidth / bitmap.width, availableHeight / bitmap.height)
        val targetWidth = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val targetHeight = (bitmap.height * scale).toInt().coerceAtLeast(1)
        if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            preview.layoutParams = layoutParams
        }
        // Frames are skipped until layout applies the target size, so the buttons are enabled only
        // after it does.
        if (preview.width != targetWidth || preview.height != targetHeight) {
            preview.requestLayout()
            return false
        }
        binding.d.visibility = View.GONE
        preview.visibility = View.VISIBLE
        binding.e.visibility = View.VISIBLE
        binding.h.isEnabled = true
        binding.c.isEnabled = true
        return true
    }
}

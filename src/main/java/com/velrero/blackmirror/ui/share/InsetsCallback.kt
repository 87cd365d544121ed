/*
 * Tracks keyboard inset animations for ShareActivity. When an IME animation starts, it is added to
 * focusedInputs and the bottom margin is updated. Each progress frame of any inset animation
 * recomputes imeVisible, updates the margin and reapplies the insets. When a tracked animation
 * ends, it is removed and the insets are refreshed.
 */
package com.velrero.blackmirror.ui.share

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class InsetsCallback(
    private val activity: ShareActivity,
    callbackMode: Int,
) : WindowInsetsAnimationCompat.Callback(callbackMode) {

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        // Only animations that include the IME inset type (8) are tracked.
        if ((animation.typeMask and 8) == 0) return
        activity.focusedInputs.add(animation)
        activity.updateBottomMargin()
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        activity.imeVisible = ShareActivity.isImeVisible(insets)
        activity.updateBottomMargin()
        activity.applyWindowInsets(insets)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (activity.focusedInputs.remove(animation)) {
            activity.refreshInsets()
        }
    }
}

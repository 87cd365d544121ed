/*
 * Pauses the given player when a fade to silence ends normally, and ignores cancelled fades and
 * nonzero targets.
 */
package com.velrero.blackmirror.game.sound

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.media.MediaPlayer

internal class FadeOutListener(
    private val target: Float,
    private val music: MediaPlayer,
) : AnimatorListenerAdapter() {

    /**
     * Animator reports a cancel before the end callback, so this flag turns the end after a cancel
     * into a no-op.
     */
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled || target != 0f) {
            return
        }

        runCatching {
            if (music.isPlaying) {
                music.pause()
            }
        }
    }

}

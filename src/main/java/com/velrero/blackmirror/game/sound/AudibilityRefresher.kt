/*
 * Decides whether sound effects should be audible from the music-stream volume and the ringer
 * mode. While music has started, it reposts itself on the controller's state handler every
 * AUDIBILITY_REFRESH_MS.
 */
package com.velrero.blackmirror.game.sound

import android.media.AudioManager

import com.velrero.blackmirror.game.sound.GameAudioController.Companion.AUDIBILITY_REFRESH_MS

internal class AudibilityRefresher(
    private val controller: GameAudioController,
) : Runnable {
    override fun run() {
        if (!controller.musicStarted) {
            return
        }

        val nextState = runCatching {
            controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 &&
                controller.audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
        }.getOrDefault(false)

        // The flag is checked again because stopCurrentMusic may clear it on another thread during
        // the query; without this check the task would repost after a stop.
        if (controller.musicStarted) {
            controller.sfxEnabled = nextState
            controller.stateHandler.postDelayed(this, AUDIBILITY_REFRESH_MS)
        }
    }

}

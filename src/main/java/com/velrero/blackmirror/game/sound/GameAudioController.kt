package com.velrero.blackmirror.game.sound

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler

class GameAudioController(
    private val activity: Activity,
    internal val handler: Handler,
    private val defaultVolume: Float,
) {
    private val appContext = activity.applicationContext
    /**
     * requireNotNull fails at construction if the audio service is missing, instead of later on a
     * poll.
     */
    internal val audioManager = requireNotNull(
        appContext.getSystemService(Context.AUDIO_SERVICE)
    ) as AudioManager

    // Keeps the audibility polling loop running while set.
    internal var musicStarted = false

    // Last polled audibility: music volume above zero and ringer in normal mode.
    internal var sfxEnabled = false

    companion object {
        /**
         * A volume or ringer change reaches sfxEnabled within about 250 ms.
         */
        internal const val AUDIBILITY_REFRESH_MS = 250L
    }

}

/*
 * Drives the on-screen countdown on the activity. Each tick plays a tick sound and shows the
 * seconds remaining. Finishing clears the timer reference and the display, plays a completion
 * sound, and runs the supplied action. It then restarts centre flashing if flashing was on.
 */
package com.velrero.blackmirror.ui.brew

import android.os.CountDownTimer
import com.velrero.blackmirror.sound.BrewSoundEvent
import app.sound.SoundFeedback

internal class BrewCountdownTimer(
    private val activity: BrewingActivity,
    millisInFuture: Long,
    countDownInterval: Long,
    private val onFinish: Runnable
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        activity.countDownTimer = null
        activity.clearCountdown()
        SoundFeedback.playBrewEvent(BrewSoundEvent.COUNTDOWN_COMPLETE, activity)
        onFinish.run()
        if (activity.isFlashing) {
            activity.isFlashing = false
            activity.startCenterFlashing()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // With 1500 ms left the label reads 2, and with 200 ms left it reads 1.
        SoundFeedback.playBrewEvent(BrewSoundEvent.COUNTDOWN_TICK, activity)
        // Remaining whole seconds, rounded up and never below 1
        activity.binding.count.text = maxOf(1, ((millisUntilFinished + 999) / 1000).toInt()).toString()
    }
}

/*
 * Handles a dialog choice during play. Reset only clears the coordinator's stopped flag. A resume
 * request in an unfinished rank game resets the countdown, pauses the engine and marks the
 * coordinator stopped. Any other choice continues the game. Each path then clears the pending
 * dialog and replays the result.
 */
package com.velrero.blackmirror.game.ui

import android.os.SystemClock
import com.velrero.blackmirror.game.model.GameMode
import app.game.engine.GameEngine
import kotlin.Unit
import kotlin.jvm.functions.Function0

class GameActivityRankAction(
    val reset: Boolean,
    val activity: GameActivity,
    val resume: Boolean,
    val finished: Boolean,
    val milestone: GameEngine,
) : Function0<Any> {
    override fun invoke(): Any {
        if (reset) {
            activity.coordinator.stopped = false
        } else if (resume && !finished && milestone.startData.mode == GameMode.RANK) {
            val paused = activity.coordinator
            paused.resetCountdown()
            paused.engine.pause()
            paused.stopped = true
        } else {
            activity.continueGame()
        }
        activity.pendingDialog = null
        activity.pendingDialogAction = null
        activity.replayResultIfVisible(SystemClock.elapsedRealtime())
        return Unit
    }
}

/*
 * Carries out the follow-up to a resume dialog. An immediate reset continues the game, a milestone
 * resume in a rank game tares the scale and arms a resume countdown, and any other case has the
 * coordinator start its normal countdown. The milestone path acts only when a session controller
 * exists, the coordinator is running with a ready device, and the engine is in MILESTONE_PAUSED
 * with no result and no countdown. Each path then clears the pending dialog, refreshes the
 * controls and replays the result.
 */
package com.velrero.blackmirror.game.ui

import android.os.SystemClock
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.session.GameSessionCoordinator.Countdown
import com.velrero.blackmirror.game.session.GameSessionCoordinator.CountdownReason
import com.velrero.blackmirror.game.session.SessionCallback
import kotlin.Unit
import kotlin.jvm.functions.Function0

class GameActivityResumeAction(
    val resetImmediately: Boolean,
    val activity: GameActivity,
    val isMilestone: Boolean,
) : Function0<Any> {
    override fun invoke(): Any {
        if (resetImmediately) {
            activity.continueGame()
        } else if (isMilestone) {
            val p = activity.sessionController
            if (p != null) {
                // This time is read before the tare is sent, so the countdown deadline is measured
                // from the dialog action and not from when the tare returns.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val sendTare = SessionCallback(p, 1)
                val coordinator = p.coordinator
                // A null trackingEnabled is accepted here; only an explicit false blocks the
                // resume.
                if (!coordinator.stopped && coordinator.deviceReady && coordinator.trackingEnabled != false) {
                    val engine = coordinator.engine
                    if (engine.result == null && coordinator.countdown == null &&
                        engine.phase == GamePhase.MILESTONE_PAUSED &&
                        engine.startData.mode == GameMode.RANK
                    ) {
                        val rotation = engine.mapRotation
                        // Choose the next map if none is queued yet
                        if (rotation != null && rotation.nextMap == null) {
                            val maps = rotation.maps
                            rotation.nextMap = maps[rotation.randomIndex(maps.size)]
                        }
                        engine.resumedFromMilestone = true
                        engine.phase = GamePhase.RESUME_COUNTDOWN
                        // The generation is captured before the tare, so a countdown that starts
                        // or is cancelled in the meantime can be detected afterwards.
                        val generation = coordinator.countdownGeneration
                        // The tare is sent once per pair of tracker session and stage, so a
                        // repeated resume on the same stage skips it.
                        val tareKey = engine.sampleTracker.sessionId to engine.stageId
                        if (coordinator.lastTareKey != tareKey) {
                            val previousTareKey = coordinator.lastTareKey
                            coordinator.lastTareKey = tareKey
                            // A failing tare leaves the stage paused and untried, so the next resume
                            // sends it again.
                            runCatching {
                                sendTare(coordinator.tareCommand("milestone"))
                            }.onFailure {
                                coordinator.lastTareKey = previousTareKey
                                engine.phase = GamePhase.MILESTONE_PAUSED
                            }
                        }
                        val currentGeneration = coordinator.countdownGeneration
                        // Only start the countdown if nothing changed while taring
                        if (currentGeneration == generation && coordinator.deviceReady && !coordinator.stopped &&
                            engine.result == null && engine.phase == GamePhase.RESUME_COUNTDOWN
                        ) {
                            // The countdown carries the new generation and ends 4000 ms after the
                            // time read above; for example, a read at 12,000 ms elapsed gives an
                            // end at 16,000 ms.
                            val nextGeneration = currentGeneration + 1L
                            coordinator.countdownGeneration = nextGeneration
                            coordinator.countdown =
                                Countdown(
                                    nextGeneration,
                                    engine.sampleTracker.sessionId,
                                    engine.stageId,
                                    elapsedRealtime + 4000L,
                                    CountdownReason.MILESTONE,
                                )
                        }
                    }
                }
            }
        } else {
            // Neither a reset nor a milestone resume applies, so the coordinator starts its
            // regular countdown from now.
            activity.coordinator.startCountdown(SystemClock.elapsedRealtime(), false)
        }
        activity.pendingDialog = null
        activity.pendingDialogAction = null
        activity.refreshControls()
        activity.replayResultIfVisible(SystemClock.elapsedRealtime())
        return Unit
    }
}

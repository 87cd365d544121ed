/*
 * Acts as a single callback that does one of three things, chosen by kind. Kind 0 fetches the
 * activity's GameStateViewModel, kind 1 tries to restart a paused level game as a fresh game, and
 * any other kind continues the current game. The restart path reads the activity's coordinator and
 * its engine, and goes ahead only when the game id is still registered in GameRuntimeStore. It
 * then builds a new engine and coordinator from copied start data and tears down the current
 * session controller. Finally it registers the new coordinator, relaunches GameActivity and
 * finishes the old activity.
 */
package com.velrero.blackmirror.game.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.session.GameRuntimeStore
import app.game.engine.GameEngine
import org.greenrobot.eventbus.EventBus
import java.util.UUID
import kotlin.jvm.functions.Function0

class GameActivityCallback(
    val activity: GameActivity,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            // Creates the activity's GameStateViewModel under the default provider key
            0 -> {
                val store = activity.viewModelStore
                val owner = activity.defaultViewModelProviderFactory
                val creationExtras = activity.defaultViewModelCreationExtras
                val provider = ViewModelProvider.create(store, owner, creationExtras)
                val modelClass = GameStateViewModel::class
                val canonicalName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key is the same one ViewModelProvider builds for get(modelClass), so this
                // returns the instance that any default-key lookup of GameStateViewModel on this
                // activity also gets.
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass.java)
            }
            // Restarts a paused level as a new game when the session allows it
            1 -> {
                // The controller is stopped before any check, so it stays stopped even when the
                // restart is refused below.
                activity.sessionController?.stop()
                val f = activity.coordinator
                val entry = f.engine
                val data = entry.startData
                val isLevel = data.mode == GameMode.LEVEL
                val isPaused = entry.phase == GamePhase.PAUSED
                val fb = activity.coordinator
                val fa = activity.coordinator
                val fc = activity.coordinator
                // A restart needs a level game in the PAUSED phase whose coordinator is not
                // stopped, has a ready device and has tracking set to exactly true; a null
                // trackingEnabled refuses it.
                if (!isLevel ||
                    !isPaused ||
                    fb.stopped ||
                    !fa.deviceReady ||
                    fc.trackingEnabled != true
                ) {
                    activity.replayResultIfVisible(SystemClock.elapsedRealtime())
                    return Unit
                }
                val newShare = data.localGameId
                // If the game id is no longer in the runtime store, the restart is skipped and the
                // result replay at the end runs instead.
                if (GameRuntimeStore.coordinators.containsKey(newShare)) {
                    val newToken = UUID.randomUUID().toString()
                    val f2 = activity.coordinator
                    val engine: GameEngine = f2.engine
                    // Each check throws IllegalStateException when it fails; besides repeating the
                    // guard above, they also require that the engine has no result yet.
                    check(engine.startData.mode == GameMode.LEVEL)
                    check(engine.phase == GamePhase.PAUSED)
                    check(engine.result == null)
                    check(!f2.stopped)
                    check(f2.deviceReady)
                    check(f2.trackingEnabled == true)
                    // For example, start data with id A becomes an identical copy with a fresh
                    // random id and restarted set, so the relaunched game has its own identity.
                    val l =
                        engine.startData.copy(
                            localGameId = newToken,
                            restarted = true,
                        )
                    val f3 = GameEngine(l)
                    val GameSessionCoordinator =
                        com.velrero.blackmirror.game.session
                            .GameSessionCoordinator(f3)
                    GameSessionCoordinator.pausePending = true
                    val sampleTracker = engine.sampleTracker
                    // The new coordinator gets the old tracker's session id and address, so the
                    // restarted game keeps the same device.
                    GameSessionCoordinator.onDeviceChanged(
                        sampleTracker.sessionId,
                        sampleTracker.address,
                        true,
                        true,
                    )
                    // The old session is released. Its controller is detached from EventBus, its
                    // scale adapter's run counter is advanced and its pending tare state is
                    // cleared.
                    activity.releaseSession()
                    val p1 = activity.sessionController
                    if (p1 != null) {
                        if (p1.registered) {
                            EventBus.getDefault().unregister(p1)
                            p1.registered = false
                        }
                        val ts = p1.scaleAdapter
                        if (ts != null) {
                            ts.currentRun++
                        }
                        p1.pendingTare = null
                        p1.tareWindow = null
                    }
                    // Registration happens before start, so the coordinator is already in the
                    // store when the new activity launches with the copied start data.
                    GameRuntimeStore.register(GameSessionCoordinator, Utils.getToken())
                    GameActivity.start(activity, f3.startData)
                    activity.finish()
                    return Unit
                }
                activity.replayResultIfVisible(SystemClock.elapsedRealtime())
                return Unit
            }
            else -> {
                activity.continueGame()
                activity.replayResultIfVisible(SystemClock.elapsedRealtime())
                return Unit
            }
        }
    }
}

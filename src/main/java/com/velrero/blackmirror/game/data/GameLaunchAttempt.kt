package com.velrero.blackmirror.game.data

import ble.BleManager
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.game.session.GameRuntimeStore
import com.velrero.blackmirror.game.session.GameSessionCoordinator
import com.velrero.blackmirror.game.sound.GameMusicPreparation
import com.velrero.blackmirror.ui.BaseApplication
import app.game.engine.GameEngine
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.scale.connection.ScaleConnectionSnapshot
import app.scale.connection.ScaleConnectionTracker

/** Launch body: waits for the scale, loads and prepares the game, then starts its session. */
internal class GameLaunchAttempt(
    private val device: ScaleConnectionSnapshot,
    private val token: String,
    private val id: String?,
    private val viewModel: GameLaunchViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both stay null until created, so the cleanup in the catches only releases what actually
        // exists.
        var sessionId: String? = null
        var startData: GameStartData? = null
        try {
            // Waits up to 5000 ms. Any outcome other than READY aborts the launch.
            val outcome = GameConnectionWaiter.awaitReady(device, ScaleConnectionTracker.connectionState, 5000L) {
                BleManager.isConnected()
            }
            if (outcome != GameConnectionWaiter.Outcome.READY) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            // Aborts if the signed-in user changed while waiting.
            if (Utils.getToken() != token) {
                error(BaseApplication.getApp().getString(2131952839))
            }
            val loader = GameStartLoader()
            val loaded: GameStartData = if (id != null) {
                loader.load(id, token)
            } else {
                val attempt = viewModel.pendingAttempt
                    ?: GameRankLaunchAttempt(token).also { viewModel.pendingAttempt = it }
                loader.loadRanked(attempt, token)
            }
            val prepared = GameMusicPreparation.prepare(BaseApplication.getApp(), loaded)
            // Recorded before the later checks, so any failure after this point releases the
            // prepared data.
            startData = prepared
            viewModel.startData = prepared
            // The user changed while loading: drop the prepared game quietly.
            if (Utils.getToken() != token) {
                viewModel.releaseStart(viewModel.startData)
                viewModel.state.j(GameLaunchState())
                return
            }
            // Checked again after loading, both in general and for the same connection id. The
            // connection may have dropped or been replaced meanwhile.
            if (!BleManager.isConnected()) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            if (!ScaleConnectionTracker.isConnected(device.address, device.connectionId)) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            val session = GameSessionCoordinator(GameEngine(prepared))
            sessionId = prepared.localGameId
            viewModel.localGameId = prepared.localGameId
            GameRuntimeStore.register(session, token)
            // The start predicate repeats the user and connection checks, so the coordinator can
            // refuse if either has changed.
            val started = GameRuntimeStore.coordinator(session).start {
                Utils.getToken() == token && BleManager.isConnected() &&
                    ScaleConnectionTracker.isConnected(device.address, device.connectionId)
            }
            if (!started) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            viewModel.state.j(GameLaunchState(startData = prepared))
        } catch (e: CancellationException) {
            // Cleanup runs before rethrowing, so cancellation still propagates.
            viewModel.releaseSession(sessionId)
            viewModel.releaseStart(startData)
            throw e
        } catch (e: Exception) {
            viewModel.releaseSession(sessionId)
            viewModel.releaseStart(startData)
            // Running out of ranked tickets drops the cached attempt, so the next launch creates a
            // new one.
            if (e is GameRankTicketsUnavailable) {
                viewModel.pendingAttempt = null
                GameTicketRewardRepository.grantTicket(0, token)
            }
            // The error is shown only to the same user. After a user change the state is just
            // reset.
            val state = if (Utils.getToken() == token) {
                GameLaunchState(error = e.message ?: BaseApplication.getApp().getString(2131952864))
            } else {
                GameLaunchState()
            }
            viewModel.state.j(state)
        }
    }
}

/*
 * Runs one game launch as a suspend function: it waits up to 5000 ms for the scale to be ready,
 * checks the signed-in token, loads either a level or a ranked game, prepares its music, then
 * registers a session and runs its pre-launch step. The view model is the shared state: it holds
 * the pending ranked attempt, the current start data, the active session id and the published
 * launch state. Any failure or cancellation releases whatever session and start data were created
 * by then.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.game.session.GameRuntimeStore
import com.velrero.blackmirror.game.session.GameSessionCoordinator
import com.velrero.blackmirror.game.sound.GameMusicPreparation
import com.velrero.blackmirror.ui.BaseApplication
import support.CommonUtils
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
        // Declared outside the try so the catch blocks release only what was created before the
        // failure; both stay null until their step succeeds.
        var sessionId: String? = null
        var startData: GameStartData? = null
        try {
            val outcome = GameConnectionWaiter.awaitReady(device, ScaleConnectionTracker.state, 5000L) {
                CommonUtils.isScaleConnected()
            }
            if (outcome != GameConnectionWaiter.Outcome.READY) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            if (Utils.getToken() != token) {
                error(BaseApplication.getApp().getString(2131952839))
            }
            val loader = GameLaunchRepository()
            // A non-null id loads that level; otherwise a ranked game is loaded through an attempt
            // stored on the view model, so a retry reuses the same attempt instead of creating a
            // new one.
            val loaded: GameStartData = if (id != null) {
                loader.loadLevel(id, token)
            } else {
                val attempt = viewModel.pendingAttempt
                    ?: GameRankLaunchAttempt(token).also { viewModel.pendingAttempt = it }
                loader.loadRanked(attempt, token)
            }
            val prepared = GameMusicPreparation.prepare(BaseApplication.getApp(), loaded)
            startData = prepared
            viewModel.currentStart = prepared
            // The user changed while loading: drop the prepared game quietly.
            if (Utils.getToken() != token) {
                viewModel.releaseStart(viewModel.currentStart)
                viewModel.state.value = (GameLaunchState())
                return
            }
            // Loading and music preparation can take time, so the connection is checked again,
            // both in general and for this snapshot's session id and address.
            if (!CommonUtils.isScaleConnected()) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            if (!ScaleConnectionTracker.isConnected(device.sessionId, device.address)) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            val session = GameSessionCoordinator(GameEngine(prepared))
            // Recorded before registration so that a failure in the pre-launch step still releases
            // this session in the catch.
            sessionId = prepared.localGameId
            viewModel.activeSessionId = prepared.localGameId
            GameRuntimeStore.register(session, token)
            val started = GameRuntimeStore.getRuntime(session).prepareBeforeLaunch(GameLaunchAction(token, device))
            if (!started) {
                error(BaseApplication.getApp().getString(2131952806))
            }
            viewModel.state.value = (GameLaunchState(start = prepared))
        } catch (e: CancellationException) {
            viewModel.releaseSession(sessionId)
            viewModel.releaseStart(startData)
            throw e
        } catch (e: Exception) {
            viewModel.releaseSession(sessionId)
            viewModel.releaseStart(startData)
            // When ranked tickets are unavailable the stored attempt is dropped, so the next
            // launch builds a new one.
            if (e is GameRankTicketsUnavailable) {
                viewModel.pendingAttempt = null
                GameTicketRewardRepository.grantTicket(0, token)
            }
            // An error is shown only if the same user is still signed in; otherwise the state is
            // reset to empty.
            val state = if (Utils.getToken() == token) {
                GameLaunchState(error = e.message ?: BaseApplication.getApp().getString(2131952864))
            } else {
                GameLaunchState()
            }
            viewModel.state.value = (state)
        }
    }
}

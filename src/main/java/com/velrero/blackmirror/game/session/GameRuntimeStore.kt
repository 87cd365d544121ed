/*
 * Keeps per-game state in maps keyed by localGameId: the coordinator, a lazily created connected
 * runtime, a result snapshot, the token that started the game and a pending cheating report.
 * register must run first for a game. getRuntime, reportCheatingIfNeeded and getResultSnapshot
 * then read these maps, and unregister tears down the live parts. Token checks limit reports and
 * snapshot reads to the signed-in account that owns the game.
 */
package com.velrero.blackmirror.game.session

import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.data.GameResultApi
import com.velrero.blackmirror.game.data.GameStartHolder
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.game.sound.GameMusicPreparation
import org.greenrobot.eventbus.EventBus

/** Ensures one game has one active runtime. */
object GameRuntimeStore {
    val coordinators = mutableMapOf<String, GameSessionCoordinator>()
    val snapshots = mutableMapOf<String, GameResultSnapshot>()
    val runtimes = mutableMapOf<String, ConnectedGameSession>()
    val tokens = mutableMapOf<String, String?>()
    val cheatReports = mutableMapOf<String, GameStartHolder>()
    /**
     * Creates the runtime on the first call for a game and returns that same instance on later
     * calls until unregister removes it.
     */
    fun getRuntime(coordinator: GameSessionCoordinator): ConnectedGameSession =
        runtimes.getOrPut(coordinator.engine.startData.localGameId) {
            ConnectedGameSession(coordinator)
        }

    fun isTokenCurrent(localGameId: String): Boolean {
        // A game with no recorded token counts as current.
        val owner = tokens[localGameId] ?: return true
        return owner == Utils.getToken()
    }

    fun register(coordinator: GameSessionCoordinator, token: String?) {
        val id = coordinator.engine.startData.localGameId
        val preparation = GameMusicPreparation
        val owner = "game:$id"
        // The music path is claimed under the owner key "game:<id>", which is the same key
        // unregister releases.
        coordinator.engine.startData.preparedMusicPath?.let { path ->
            synchronized(preparation) { GameMusicPreparation.repository }?.claim(owner, path)
        }
        preparation.release(coordinator.engine.startData.preparedMusicLease)
        coordinators[id] = coordinator
        // A null token leaves any earlier token for the game in place.
        if (token != null) tokens[id] = token
    }

    fun unregister(localGameId: String) {
        runtimes.remove(localGameId)?.let { runtime ->
            if (runtime.registered) {
                EventBus.getDefault().unregister(runtime)
                runtime.registered = false
            }
            runtime.scaleAdapter?.run { currentRun++ }
            runtime.pendingTare = null
            runtime.tareWindow = null
        }
        coordinators.remove(localGameId)
        GameMusicPreparation.release("game:$localGameId")
        // The token and report entry are kept while a snapshot exists, so snapshot reads and
        // cheating reports can still check the owning token.
        if (!snapshots.containsKey(localGameId)) {
            tokens.remove(localGameId)
            cheatReports.remove(localGameId)
        }
    }

    fun reportCheatingIfNeeded(localGameId: String) {
        val engine = coordinators[localGameId]?.engine
        val snapshot = snapshots[localGameId]
        // A live engine's rankTriggered takes precedence, and the snapshot's flag is used only
        // when no coordinator is registered.
        val tampered = engine?.rankTriggered ?: snapshot?.cheatingDetected ?: false
        if (!tampered || !isTokenCurrent(localGameId)) return
        val source = engine?.startData ?: snapshot?.start ?: return
        // There is one entry per game, and its started flag stops a later call from uploading
        // again.
        val pending = cheatReports.getOrPut(localGameId) { GameStartHolder(source) }
        val currentToken = Utils.getToken()
        val tokenOwner = { isTokenCurrent(localGameId) }
        val networkAvailable = { Utils.isNetworkAvailable(com.velrero.blackmirror.ui.BaseApplication.instance) }
        val uploader: (GameStartData, String) -> Unit = CheatingReporter(GameResultApi.instance)
        if (pending.started || !tampered) return
        // The report always uses the start data captured when the report entry was created.
        val start = pending.start
        if (start.mode != GameMode.RANK || currentToken.isNullOrBlank())
            return
        // An entryId such as "42" passes, while "0", "-3", a non-number or null ends the call
        // here.
        val entryId = start.entryId?.toLongOrNull() ?: return
        if (entryId <= 0L || !tokenOwner() || !networkAvailable()) return
        // The entry is marked started before the upload, so a failed upload is swallowed and not
        // retried.
        pending.started = true
        try {
            uploader(start, currentToken)
        } catch (_: Exception) {
        }
    }
    /**
     * Returns null when the game's recorded token differs from the current one.
     */
    fun getResultSnapshot(id: String): GameResultSnapshot? =
        snapshots[id]?.takeIf { isTokenCurrent(it.start.localGameId) }
}

/*
 * Drives a game launch and owns what it prepares until the caller takes it. launch checks for a
 * signed-in user and a ready scale session, records the token and the current connection snapshot,
 * and runs a GameLaunchAttempt in viewModelScope while the state shows loading. takeStart hands
 * over the prepared start only if the same user is still signed in. Otherwise, and also on reset
 * or onCleared, the registered runtime session and the prepared music lease are released.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrero.blackmirror.ble.connection.ConnectionPhase
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.game.session.GameRuntimeStore
import com.velrero.blackmirror.game.sound.GameMusicPreparation
import com.velrero.blackmirror.ui.BaseApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.scale.connection.ScaleConnectionSnapshot
import app.scale.connection.ScaleConnectionTracker
import support.CommonUtils

class GameLaunchViewModel : ViewModel() {
    val state = MutableLiveData(GameLaunchState())
    var launchJob: Job? = null
    var launchToken: String? = null
    /**
     * Kept across launches by the same user; launch drops it when the token changes, and takeStart
     * drops it once a RANK start is handed over.
     */
    var pendingAttempt: GameRankLaunchAttempt? = null
    var currentStart: GameStartData? = null
    var activeSessionId: String? = null

    companion object {
        /**
         * A launch may go on while the same user is signed in and the scale session it started
         * with is still the connected one.
         */
        @JvmStatic
        fun isLaunchAllowed(owner: String, source: ScaleConnectionSnapshot): Boolean =
            Utils.getToken() == owner && CommonUtils.isScaleConnected() &&
                ScaleConnectionTracker.isConnected(source.sessionId, source.address)

        /**
         * True when the scale is connected, or when the tracked link to the saved scale
         * is still subscribing or handshaking.
         */
        fun isSessionReady(): Boolean =
            CommonUtils.isScaleConnected() || run {
                val snapshot = ScaleConnectionTracker.currentSnapshot()
                // If there is no saved scale, the address comparison is false.
                snapshot.address.isNotBlank() &&
                    snapshot.phase in setOf(
                        ConnectionPhase.SUBSCRIBING,
                        ConnectionPhase.HANDSHAKING,
                    ) &&
                    snapshot.address.equals(
                        Utils.getScaleDevice()?.deviceAddress,
                        ignoreCase = true,
                    )
            }
    }

    fun reset() {
        launchJob?.cancel()
        // The job is cancelled first, then the session and start it may have prepared are
        // released; pendingAttempt is kept.
        releaseSession(activeSessionId)
        releaseStart(currentStart)
        launchToken = null
        state.value = GameLaunchState()
    }

    /** The launch needs a ready scale session (see isSessionReady). */
    fun canLaunch(): Boolean = isSessionReady()

    fun clearError() {
        // Only an error state is replaced, so a loading or ready state is left alone.
        if (state.value?.error != null) state.value = GameLaunchState()
    }

    fun launch(route: String?) {
        // A second call while loading, or before takeStart collects a ready start, does nothing.
        if (state.value?.loading == true || state.value?.start != null) return
        val owner = Utils.getToken()
        if (owner.isNullOrBlank()) {
            state.value = GameLaunchState(error = BaseApplication.instance.getString(2131952839))
            return
        }
        if (!isSessionReady()) {
            state.value = GameLaunchState(error = BaseApplication.instance.getString(2131952806))
            return
        }
        launchToken = owner
        if (pendingAttempt?.owner != owner) pendingAttempt = null
        // The connection snapshot and the owner are taken now, before the coroutine starts, and
        // passed to the attempt.
        val observedConnection = ScaleConnectionTracker.currentSnapshot()
        state.value = GameLaunchState(loading = true)
        launchJob = viewModelScope.launch {
            GameLaunchAttempt(observedConnection, owner, route, this@GameLaunchViewModel).invoke(this)
        }
    }

    fun takeStart(): GameStartData? {
        val value = state.value
        // The start is withheld if the signed-in token differs from the one the launch began with,
        // e.g. after the user switches accounts.
        val start = value?.start?.takeIf { launchToken == Utils.getToken() }
        if (start != null) {
            // The caller now owns the prepared start, so it is no longer released here.
            currentStart = null
            activeSessionId = null
        } else {
            // When nothing is handed over, whatever was prepared is released here so the session
            // and music lease are not left held.
            releaseSession(activeSessionId)
            releaseStart(currentStart)
        }
        if (start?.mode == GameMode.RANK) pendingAttempt = null
        state.value = GameLaunchState()
        return start
    }

    internal fun releaseStart(start: GameStartData?) {
        GameMusicPreparation.instance.release(start?.preparedMusicLease)
        // The field is cleared only when it holds this very instance, so releasing an older start
        // leaves a newer one in place.
        if (currentStart === start) currentStart = null
    }

    internal fun releaseSession(sessionId: String?) {
        sessionId?.let(GameRuntimeStore::unregister)
        // Same rule as releaseStart: only a matching id is cleared.
        if (activeSessionId == sessionId) activeSessionId = null
    }

    override fun onCleared() {
        releaseSession(activeSessionId)
        releaseStart(currentStart)
    }
}

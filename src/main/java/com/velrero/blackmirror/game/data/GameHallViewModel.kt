/*
 * Holds the hall screen's state and loads its configuration through the injected fetch function.
 * refresh resets everything on a login or language change and switches to offline without network.
 * Otherwise it starts one request tagged with a new serialNumber. The success and failure
 * callbacks compare that number, the token and the language, so results of superseded requests are
 * dropped.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.BaseApplication
import java.util.Locale
import org.xutils.common.Callback

class GameHallViewModel(
    internal val tokenProvider: () -> String? = { Utils.getToken() },
    internal val networkAvailable: () -> Boolean = { Utils.isNetworkAvailable(BaseApplication.instance) },
    internal val languageProvider: () -> String? = { Locale.getDefault().language },
    private val fetchConfiguration: (
        String?,
        String?,
        (GameConfiguration?) -> Unit,
        () -> Unit
    ) -> Callback.Cancelable? = { token, language, success, failed ->
        requestHallConfiguration(
            token.orEmpty(),
            language.orEmpty(),
            success,
            failed
        )
    }
) : ViewModel() {
    internal var pendingRequest: Callback.Cancelable? = null
    internal var loadingFlag: Boolean = false
    // Raised for every new request, reset, offline switch and clear; callbacks holding an older
    // value do nothing.
    internal var serialNumber: Int = 0
    private var pendingRevision: Long = 0
    // Captured when a request starts; if it differs when the data arrives, the updater keeps the
    // rankVersion already shown.
    internal var lastRevision: Long = 0
    internal var lastBalanceRevision: Long = 0
    internal var lastToken: String? = null
    private var lastLanguage: String? = null
    private var requestInFlight: Boolean = false
    // Cleared on reset or when the failure callback uses it to force a single refresh.
    internal var needsRefresh: Boolean = false

    val state = MutableLiveData(GameHallState())
    internal var viewState = GameHallScrollPosition(0f, 0, false)
    // True while the rank tab is selected.
    var horizontalOnly: Boolean = false

    fun refresh(force: Boolean) {
        val token = tokenProvider()
        val language = languageProvider()
        val authChanged = token != lastToken
        val languageChanged = language != lastLanguage
        if (authChanged || languageChanged) {
            // A new login or language invalidates any running request.
            serialNumber += 1
            pendingRequest?.cancel()
            requestInFlight = false
            needsRefresh = false
            lastToken = token
            lastLanguage = language
            state.value = GameHallState()
        }
        // Offline keeps the last shown data but cancels the request and invalidates its callbacks.
        if (!networkAvailable()) {
            serialNumber += 1
            pendingRequest?.cancel()
            pendingRequest = null
            requestInFlight = false
            needsRefresh = false
            state.value = GameHallState(
                loading = false,
                data = state.value?.data,
                failed = false,
                offline = true
            )
            return
        }
        if (token.isNullOrBlank()) {
            state.value = GameHallState()
            return
        }
        val current = state.value
        if (current?.loading == true) {
            return
        }
        // requestInFlight is only cleared by a login, language or network reset, so once a load
        // has started, calls without force stop here.
        if (requestInFlight && !force) {
            return
        }
        requestInFlight = true
        // state always holds a value here, because it starts with one and every assignment sets
        // one.
        state.value = state.value!!.copy(loading = true, failed = false)
        val requestToken = token
        val requestRevision = lastRevision
        // For example, serialNumber 3 gives request 4; any later bump makes that request's
        // callbacks stale.
        val requestId = serialNumber + 1
        serialNumber = requestId
        pendingRequest = fetchConfiguration(
            token,
            language,
            GameHallDataUpdater(
                requestId,
                this,
                requestToken,
                language,
                requestRevision
            ),
            GameHallRefreshAction(requestId, this, requestToken)
        )
    }

    // Raising the serial number makes a callback that arrives after clearing do nothing.
    override fun onCleared() {
        serialNumber += 1
        pendingRequest?.cancel()
    }
}

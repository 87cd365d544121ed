package com.velrero.blackmirror.game.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.p0_2
import com.velrero.blackmirror.net.CallbackListener
import org.xutils.common.Callback

internal class GameRankViewModel : ViewModel() {
    private val tokenProvider: () -> String? = GameLaunchSupplier(5)
    private val fetchPage: (String, Int, Int, CallbackListener<*>) -> Callback.Cancelable = RankPageFetcher()
    val state = p0_2(GameRankState())
    private var page = 0
    private var token: String? = null
    private var requesting = false
    private var request: Callback.Cancelable? = null
    private var requestCounter = 0

    /** 回调仍属于最新请求且 token 未变时返回 true；token 已变时强制重新加载并返回 false */
    fun isCurrentRequest(generation: Int, requestToken: String): Boolean {
        // A different generation means a newer request or onCleared has replaced this callback.
        if (generation != requestCounter) return false
        if (tokenProvider() != requestToken) {
            refresh(true)
            return false
        }
        return true
    }

    fun refresh(force: Boolean) {
        val next = tokenProvider()
        if (next != token) {
            // A token change bumps the generation, so callbacks made under the old token are
            // ignored.
            requestCounter++
            val previous = request
            request = null
            token = next
            requesting = false
            page = 0
            state.j(GameRankState())
            // Cancelled after the reset, so a late callback already sees the new generation.
            previous?.cancel()
        }
        // force only bypasses requesting. A blank token or a running load still stops the refresh.
        if (next.isNullOrBlank() || state.d()?.loading == true || state.d()?.loadingMore == true || (requesting && !force)) return
        requesting = true
        // Keeps the data already shown while the first page loads.
        state.j(GameRankState(true, state.d()?.data))
        requestPage(next, 1, 10, append = false)
    }

    private fun requestPage(
        next: String,
        target: Int,
        size: Int,
        append: Boolean,
    ) {
        val generation = ++requestCounter
        val cancelable = fetchPage(next, target, size, PendingPageCallback(this, generation, next, append, target, size))
        // If the counter moved during fetchPage, this handle is stale and is cancelled instead of
        // stored.
        if (generation == requestCounter) {
            request = cancelable
        } else {
            cancelable.cancel()
        }
    }

    override fun onCleared() {
        // Drops callbacks that arrive after clearing.
        requestCounter++
        request?.cancel()
    }

    companion object
}

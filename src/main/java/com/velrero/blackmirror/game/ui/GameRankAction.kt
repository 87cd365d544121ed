/*
 * Wraps a GameRankActivity's model as a callable whose integer code picks the effect: 0 forces a
 * full refresh, and any other code tries to load the next ranking page. Paging goes ahead only
 * while the token from tokenProvider still matches the model's token. A changed token triggers a
 * refresh, and a blank token resets the state.
 */
package com.velrero.blackmirror.game.ui

import com.velrero.blackmirror.game.data.GameRankState

class GameRankAction(
    private val activityRef: GameRankActivity,
    private val action: Int,
) : (() -> Unit) {
    override fun invoke() {
        val model = activityRef.model
        when (action) {
            0 -> model.refresh(true)
            else -> {
                // Loads the next page while the token is unchanged and more results are available.
                val token = model.tokenProvider()
                // Pages already loaded belong to a different token, so they are reloaded from
                // scratch rather than appended to.
                if (token != model.token) {
                    model.refresh(true)
                } else {
                    val state = model.state
                    if (!token.isNullOrBlank()) {
                        val data = state.value?.data
                        // The token is checked again, and both loading flags too, so a call made
                        // while a request is still running does not start a duplicate page.
                        if (data != null && token == model.token &&
                            state.value?.loading != true &&
                            state.value?.loadingMore != true &&
                            data.hasMore
                        ) {
                            val page = data.page
                            val pageSize = data.pageSize
                            if (page != null && pageSize != null) {
                                // loadingMore is set before the request so the guard above rejects
                                // repeat calls. For example, when page 2 is shown, page 3 is
                                // requested with the same pageSize.
                                state.value = GameRankState(data = data, loadingMore = true)
                                model.requestPage(token, page + 1, pageSize, true)
                            }
                        }
                    } else {
                        // With no usable token, the default empty state replaces whatever was
                        // shown.
                        state.value = GameRankState()
                    }
                }
            }
        }
    }
}

/*
 * Handles the reply to one leaderboard page request made by the rank view model. Each callback
 * first asks the view model whether its generation and token are still current, and does nothing
 * if not. On success the reply is parsed and either replaces the data or, for an appended page, is
 * merged into it; any failure keeps the data already shown and marks the state failed.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.net.CallbackListener

internal class GameRankPendingRequest(
    private val viewModel: GameRankViewModel,
    private val version: Int,
    private val current: String,
    private val append: Boolean,
    private val page: Int,
    private val size: Int
) : CallbackListener<BaseDataBean<JSONObject>>(null, false) {
    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        if (!viewModel.isCurrentRequest(version, current)) {
            return
        }
        super.onError(ex, isOnCallback)
        // Checked again after the base handler runs, so the failed state is set only if the
        // request is still current at that point.
        if (!viewModel.isCurrentRequest(version, current)) {
            return
        }
        val state = viewModel.state
        state.setValue(
            GameRankState(
                data = state.value?.data,
                failed = true
            )
        )
    }

    override fun onSuccess(response: BaseDataBean<JSONObject>?) {
        if (!viewModel.isCurrentRequest(version, current)) {
            return
        }
        try {
            // Any failed check here throws and falls to the catch below, which marks the state
            // failed and keeps the server error code when a response exists.
            require(response != null && response.isSuccess)
            val data = requireNotNull(response.data)
            val parsed: GameRankData = GameRankViewModel.parse(data)
            if (append) {
                // An appended page must be exactly the one that was asked for.
                require(parsed.page == page && parsed.pageSize == size)
                val previous = requireNotNull((viewModel.state.value as GameRankState?)?.data)
                viewModel.state.setValue(
                    GameRankState(
                        data = previous.copy(
                            entries = GameRankViewModel.mergeEntries(previous.entries, parsed.entries),
                            page = parsed.page,
                            pageSize = parsed.pageSize,
                            hasMore = parsed.hasMore
                        )
                    )
                )
                return
            }
            viewModel.state.setValue(GameRankState(data = parsed))
        } catch (exception: Exception) {
            val state = viewModel.state
            state.setValue(
                GameRankState(
                    data = state.value?.data,
                    failed = true,
                    errorCode = response?.errorCode
                )
            )
        }
    }
}

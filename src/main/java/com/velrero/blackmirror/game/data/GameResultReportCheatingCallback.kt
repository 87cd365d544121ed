/*
 * Logs the outcome of a cheating report for the game in start, tagging each line with its
 * localGameId; it only logs and hands nothing back.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.net.CallbackListener

class GameResultReportCheatingCallback(
    private val start: GameStartData,
) : CallbackListener<BaseBean>(null, false) {
    override fun onSuccess(response: BaseBean) {
        LogUtils.logi(
            "PourGameCheating",
            "gameId=${start.localGameId} success=${response?.isSuccess == true}",
        )
    }

    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        super.onError(ex, isOnCallback)
        LogUtils.loge(
            "PourGameCheating",
            "gameId=${start.localGameId} report failed",
        )
    }
}

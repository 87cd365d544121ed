/*
 * Reports the remaining ticket count from a reward response to complete, or null on failure.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.net.CallbackListener

class RequestRewardCallback(
    private val type: GameTicketRewardType,
    private val complete: (Int?) -> Unit,
) : CallbackListener<BaseDataBean<JSONObject>?>(null, false) {
    override fun onSuccess(response: BaseDataBean<JSONObject>?) {
        // A null response, a false isSuccess or null data throws here, is logged with the
        // apiValue, and becomes null.
        val remaining = try {
            require(response?.isSuccess == true)
            GameTicketRewardAttemptCompanion.remaining(requireNotNull(response?.data))
        } catch (e: Exception) {
            LogUtils.loge(
                "GameTicketReward",
                "门票奖励未取得有效余额回执 type=${type.apiValue}"
            )
            null
        }
        complete(remaining)
    }

    override fun onFinished() {
        super.onFinished()
        // complete runs again with null whenever onFinished runs, after any value that onSuccess
        // delivered.
        complete(null)
    }
}

/*
 * Posts a reward request as JSON to the modifyRankNumber endpoint and passes the remaining count
 * to p4 through RequestRewardCallback.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSON
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.config.ApiConfig

/**
 * requestReward 的函数引用：p1 为 requestId，p2 为 token，请求发放门票奖励。
 */
internal class RequestRewardReference(
    val receiver: Any,
) : (String, String, GameTicketRewardType, (Int?) -> Unit) -> Unit {
    override fun invoke(p1: String, p2: String, p3: GameTicketRewardType, p4: (Int?) -> Unit) {
        val callback = RequestRewardCallback(p3, p4)
        // The body is built from the request id and reward type, then serialized with fastjson.
        val parameters = GameTicketRewardAttemptCompanion.parameters(p1, p3)
        RequestHelper.postJson(
            ApiConfig.build("api/v4/user/game/modifyRankNumber"),
            JSON.toJSONString(parameters),
            p2,
            false,
            callback
        )
    }
}

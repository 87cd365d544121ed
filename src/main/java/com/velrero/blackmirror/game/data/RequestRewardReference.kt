package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSON
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.config.ApiConfig
import androidx.compose.foundation.lazy.grid.a_2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * requestReward 的函数引用：p1 为 requestId，p2 为 token，请求发放门票奖励。
 */
internal class RequestRewardReference(
    receiver: Any,
) : FunctionReferenceImpl(
    4,
    receiver,
    GameTicketRewardRepository::class.java,
    "requestReward",
    "requestReward(Ljava/lang/String;Ljava/lang/String;Lcom/velrero/blackmirror/game/data/GameTicketRewardType;Lkotlin/jvm/functions/Function1;)V",
    0
), Function4<String, String, GameTicketRewardType, Function1<Int?, Unit>, Unit> {
    /**
     * p3 picks the reward type. p4 receives the remaining balance, or null when no valid receipt
     * comes back.
     */
    override fun invoke(p1: String, p2: String, p3: GameTicketRewardType, p4: Function1<Int?, Unit>) {
        val callback = RequestRewardCallback(p3, p4)
        val parameters = GameTicketRewardAttempt.parameters(p1, p3)
        // p2 is sent as the request token. The body is the JSON form of the attempt parameters.
        RequestHelper.postJson(
            a_2.n(ApiConfig.baseUrl, "api/v4/user/game/modifyRankNumber"),
            JSON.toJSONString(parameters),
            p2,
            false,
            callback
        )
    }
}

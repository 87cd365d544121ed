/*
 * Builds the parameters for a ticket reward request and reads the remaining count from its reply,
 * throwing IllegalArgumentException on bad input.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject

object GameTicketRewardAttemptCompanion {
    private const val REQUEST_ID = "request_id"

    fun parameters(
        requestId: String,
        type: GameTicketRewardType = GameTicketRewardType.SHARE,
    ): Map<String, Any> {
        require(requestId.isNotBlank())
        return linkedMapOf(
            "type" to type.apiValue,
            REQUEST_ID to requestId,
        )
    }

    fun remaining(data: JSONObject): Int {
        val remainingTickets = data.getString("count")?.toIntOrNull()
        require(remainingTickets != null) { "分享奖励响应缺少有效余额" }
        // A count of "11" or "-1" throws; 0 through 10 inclusive is returned.
        require(remainingTickets in 0..10) { "分享奖励余额超出持有上限" }
        return remainingTickets
    }
}

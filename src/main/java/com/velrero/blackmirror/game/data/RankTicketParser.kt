package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject

/** Reads the entry id and remaining balance of a ranked-entry ticket reply (modifyRankNumber). */
object RankTicketParser {
    fun parse(data: JSONObject): RankTicketReceipt {
        val entryId = data.getString("entry_id")
        require(!entryId.isNullOrBlank()) { "排位门票响应缺少entry_id" }
        return RankTicketReceipt(entryId, GameTicketRewardAttemptCompanion.remaining(data))
    }
}

/*
 * Writes an account's daily ticket as JSON under account_<id> in game_daily_tickets, using the
 * keys TicketLoader reads.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSON
import com.velrero.blackmirror.ui.BaseApplication

class TicketSaver : (Int, DailyTicketRecord) -> Boolean {
    /**
     * commit writes synchronously and returns whether it succeeded, which becomes the result.
     */
    override fun invoke(
        accountId: Int,
        record: DailyTicketRecord,
    ): Boolean = BaseApplication.context.getSharedPreferences("game_daily_tickets", 0)
        .edit()
        .putString(
            "account_$accountId",
            JSON.toJSONString(
                mapOf(
                    "day" to record.day,
                    "request_id" to record.requestId,
                    "confirmed" to record.confirmed,
                ),
            ),
        )
        .commit()
}

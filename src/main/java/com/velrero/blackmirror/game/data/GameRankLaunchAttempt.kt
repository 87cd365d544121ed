/*
 * Holds one launch attempt's owner, a random requestId and the cached rank ticket receipt.
 */
package com.velrero.blackmirror.game.data

import java.util.UUID

/** 同一次尝试只获取一次票据，之后直接返回缓存结果 */
class GameRankLaunchAttempt(
    val owner: String,
) {
    val requestId: String = UUID.randomUUID().toString()
    var cached: RankTicketReceipt? = null
    var loading: Boolean = false

    suspend fun ticket(block: suspend (String) -> RankTicketReceipt): RankTicketReceipt {
        cached?.let { return it }
        loading = true
        // A block that throws leaves cached null, so the next call retries with this same
        // requestId.
        val result = block(requestId)
        cached = result
        return result
    }
}

/*
 * Holds one account's daily ticket: its day, the request that claimed it, and whether it was
 * confirmed.
 */
package com.velrero.blackmirror.game.data

data class DailyTicketRecord(
    val day: String,
    val requestId: String,
    val confirmed: Boolean,
) {
    override fun toString(): String =
        "GameDailyTicketRecord(day=$day, requestId=$requestId, confirmed=$confirmed)"
}

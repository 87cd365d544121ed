package com.velrero.blackmirror.game.data

internal class GameDailyTicketClaim(
    val loadRecord: (Int) -> DailyTicketRecord?,
    val saveRecord: (Int, DailyTicketRecord) -> Boolean,
    val newRequestId: () -> String,
    val send: (GameTicketRewardAttempt, (Boolean) -> Unit) -> Unit,
) {
    /** The last scope tried per account in this process, and the request ids in flight. */
    val scopes = HashMap<Int, Scope>()
    val pendingRequestIds = HashSet<String>()

    /**
     * As a data class, two scopes are equal only when all four fields match.
     */
    data class Scope(val account: Int,val owner: String,val day: String,val opening: Long)
}

package com.velrero.blackmirror.game.data

internal class GameDailyTicketClaim {
    /**
     * As a data class, two scopes are equal only when all four fields match.
     */
    private data class Scope(val account: Int,val owner: String,val day: String,val opening: Long)
}

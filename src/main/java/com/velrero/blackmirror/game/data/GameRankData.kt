package com.velrero.blackmirror.game.data

/** One parsed leaderboard page with the player's own rank, name, score and gap. */
internal data class GameRankData(
    val entries: List<GameRankEntry>,
    val myRank: Int?,
    val myName: String?,
    val myScore: Double?,
    val gap: Double?,
    val page: Int?,
    val pageSize: Int?,
    val hasMore: Boolean,
) {
    /** The podium: the first three entries. */
    fun topEntries(): List<GameRankEntry> = entries.take(3)

    /** parse keeps only a positive rank, so any rank is a valid one. */
    fun hasValidRank(): Boolean = myRank != null
}

package com.velrero.blackmirror.game.data

/** One parsed leaderboard page with the player's own rank, name, score and gap. */
internal data class GameRankData(
    val entries: List<GameRankEntry>,
    val myRank: Int?,
    val myName: String?,
    val myScore: Double?,
    val myGap: Double?,
    val page: Int?,
    val pageSize: Int?,
    val hasMore: Boolean,
)

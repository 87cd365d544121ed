package com.velrero.blackmirror.game.data

/** One leaderboard row as GameRankViewModel.parse reads it; id is null when blank. */
internal data class GameRankEntry(
    val rank: Int,
    val name: String,
    val score: Double,
    val avatar: String?,
    val id: String?,
)

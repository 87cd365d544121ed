/*
 * Holds one ranking row with its rank, name and score, and an optional avatar and entry id.
 */
package com.velrero.blackmirror.game.data

data class HiltBrewingBase(
    val rank: Int,
    val name: String,
    val score: Double,
    val avatar: String?,
    val entryId: String?,
) {
    override fun toString(): String =
        "GameRankEntry(rank=$rank, name=$name, score=$score, avatar=$avatar, id=$entryId)"
}

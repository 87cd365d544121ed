/*
 * Holds one page of ranking entries with the caller's own rank, score and gap, plus paging fields.
 */
package com.velrero.blackmirror.game.data

data class HiltBeanSelectBase(
    val entries: List<HiltBrewingBase>,
    val myRank: Int?,
    val myName: String?,
    val myScore: Double?,
    val gap: Double?,
    val page: Int?,
    val pageSize: Int?,
    val hasMore: Boolean,
) {
    fun hasValidRank(): Boolean = myRank != null && myRank in 1..100
    /**
     * Stops at the first entry ranked above 3, so entries with ranks 1, 5, 2 yield only the rank-1
     * entry.
     */
    fun topEntries(): List<HiltBrewingBase> = entries.takeWhile { it.rank <= 3 }.take(3)

    override fun toString(): String =
        "GameRankData(entries=$entries, myRank=$myRank, myName=$myName, myScore=$myScore, gap=$gap" +
            ", page=$page, pageSize=$pageSize, hasMore=$hasMore)"
}

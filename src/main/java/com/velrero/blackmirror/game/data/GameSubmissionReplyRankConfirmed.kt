/*
 * Rank reply with the season best score and remaining tickets, which GameResultSubmitRankReply
 * checks are non-negative.
 */
package com.velrero.blackmirror.game.data

data class GameSubmissionReplyRankConfirmed(
    val seasonBestScore: Double,
    val remainingTickets: Int,
) : GameDataStabilityMarker() {
    override fun toString(): String =
        "RankConfirmed(seasonBestScore=$seasonBestScore, remainingTickets=$remainingTickets)"
}

package com.velrero.blackmirror.game.session

class GameSessionCoordinator {
    enum class CountdownReason { INITIAL, MANUAL, COLLISION, RECONNECT, MILESTONE }

    /**
     * Data class equality compares every field, so a new generation makes an otherwise identical
     * countdown unequal.
     */
    data class Countdown(
        val generation: Long,
        val session: Long,
        val ordinal: Int,
        val deadlineMs: Long,
        val reason: CountdownReason
    )

    data class TareRequest(
        val id: String,
        val session: Long,
        val address: String,
        val ordinal: Int
    )
}

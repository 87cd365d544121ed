package com.velrero.blackmirror.game.sound

import com.velrero.blackmirror.game.model.GamePhase

internal class GameSoundEvents {
    enum class Event { COLLISION, COUNTDOWN_TICK, COUNTDOWN_COMPLETE }

    var previousCollisionCount = 0
    var previousTargetMs: Long? = null
    var previousCountdownSeconds: Int? = null
    var started = false
    var ended = false

    /**
     * Takes in the collision count and the countdown deadline of this frame and returns the sounds
     * they call for: a collision per rise of the count, a tick for each whole second the 4 s
     * countdown shows (3, 2, 1) and the completion sound for its last second ("go"). A new deadline
     * starts the seconds afresh. With effects off the state is taken in and nothing is returned.
     */
    fun collectEvents(now: Long, countdownDeadline: Long?, collisions: Int, effects: Boolean): List<Event> {
        val events = mutableListOf<Event>()
        if (collisions > previousCollisionCount) events += Event.COLLISION
        previousCollisionCount = collisions
        if (countdownDeadline != previousTargetMs) {
            previousTargetMs = countdownDeadline
            previousCountdownSeconds = null
        }
        val seconds = countdownDeadline?.let { ((it - now - 1) / 1000L).coerceAtLeast(0L).toInt() }
        if (seconds != null && seconds != previousCountdownSeconds)
            events += if (seconds == 0) Event.COUNTDOWN_COMPLETE else Event.COUNTDOWN_TICK
        previousCountdownSeconds = seconds
        return if (effects) events else emptyList()
    }

    companion object {
        /**
         * Effects play only outside paused or disconnected phases, without exit confirmation or
         * failure.
         */
        fun allowsEffects(
            phase: GamePhase,
            exitConfirmation: Boolean,
            failed: Boolean,
        ): Boolean =
            !exitConfirmation &&
                !failed &&
                phase !in setOf(GamePhase.PAUSED, GamePhase.DISCONNECTED, GamePhase.MILESTONE_PAUSED)
    }
}

package com.velrero.blackmirror.game.sound

import com.velrero.blackmirror.game.model.GamePhase

internal class GameSoundEvents {
    enum class Event { COLLISION, COUNTDOWN_TICK, COUNTDOWN_COMPLETE }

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

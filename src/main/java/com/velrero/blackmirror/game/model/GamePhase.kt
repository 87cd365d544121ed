/*
 * Defines eleven phase values, from PREPARING to FINISHED, with no transitions between them.
 */
package com.velrero.blackmirror.game.model

enum class GamePhase {
    PREPARING,
    INITIAL_COUNTDOWN,
    WAITING_FOR_POUR,
    RUNNING,
    PAUSED,
    MILESTONE_PAUSED,
    COLLISION_RECOVERY,
    DISCONNECTED,
    RESUME_COUNTDOWN,
    FINALIZING,
    FINISHED
}

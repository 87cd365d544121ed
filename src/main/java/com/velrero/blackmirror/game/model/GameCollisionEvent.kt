/*
 * Records one collision with its ordinal, map times at collision and restore, cumulative pour
 * grams, remaining lives and post-penalty score.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class GameCollisionEvent(
    val ordinal: Int,
    val collisionMapMs: Long,
    val restoredMapMs: Long,
    val actualCumulativePourGrams: Double,
    val remainingLives: Int,
    val scoreAfterPenaltyPoints: Long,
) : Serializable

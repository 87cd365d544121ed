/*
 * Serializable game timing and scoring settings that reject invalid values at construction, so bad
 * rules fail before play.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class GameRules @JvmOverloads constructor(
    val collisionStepMs: Long,
    val scoreStepMs: Long = 100,
    val perfectToleranceGrams: Double = 1.0,
    val perfectAwardPoints: Long = 10,
    val goodAwardPoints: Long = 1,
    val collisionPenaltyPoints: Long = 100,
    val ballRadiusGrams: Double = 0.0,
) : Serializable {
    init {
        require(collisionStepMs > 0 && scoreStepMs > 0)
        // Zero passes, but a NaN, infinite or negative tolerance or radius throws
        // IllegalArgumentException.
        require(listOf(perfectToleranceGrams, ballRadiusGrams).all { it.isFinite() && it >= 0 })
        require(perfectAwardPoints >= 0 && goodAwardPoints >= 0 && collisionPenaltyPoints >= 0)
    }
}

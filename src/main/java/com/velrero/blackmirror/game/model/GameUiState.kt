/*
 * Holds one immutable, Java-serializable snapshot of the game's phase, timings, score, pour
 * amounts, lives and collisions.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

/**
 * goodTimeMs defaults to zero, so callers may leave it out when building a state.
 */
data class GameUiState(
    val phase: GamePhase,
    val activeOrdinal: Int,
    val mapTimeMs: Long,
    val activePlayMs: Long,
    val scorePoints: Long,
    val perfectTimeMs: Long,
    val currentPourGrams: Double,
    val cumulativePourGrams: Double,
    val controlWaterGrams: Double,
    val halfWidthGrams: Double,
    val lives: Int,
    val collisions: Int,
    val milestoneHighWater: Int,
    val goodTimeMs: Long = 0,
) : Serializable

/*
 * Holds one collision's time, UI state and raw water reading.
 */
package com.velrero.blackmirror.game.model

data class GameCollisionFeedback(
    val occurredAtMs: Long,
    val state: GameUiState,
    val rawWaterGrams: Double?
)

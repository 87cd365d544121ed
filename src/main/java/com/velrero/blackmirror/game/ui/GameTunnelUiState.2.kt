package com.velrero.blackmirror.game.ui

import com.velrero.blackmirror.game.model.GameMap
import com.velrero.blackmirror.game.model.GameUiState

/**
 * maxHalfWidthGrams is in grams and is kept next to the map and state.
 */
internal data class GameTunnelUiState(
    val map: GameMap,
    val state: GameUiState,
    val maxHalfWidthGrams: Double,
) {
    companion object
}

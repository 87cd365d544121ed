/*
 * Describes one playable level with its map, best result, unlock flag and presentation settings.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GamePresentationConfig

data class GameLevel(
    val id: String,
    val mapId: String,
    val name: String,
    val tip: String,
    val highScore: Double?,
    val grade: String?,
    val unlocked: Boolean,
    val thumbnail: String?,
    val mapVersion: String?,
    val presentation: GamePresentationConfig,
    val levelHalfWidthGrams: Double?,
) {
    /**
     * Mirrors unlocked.
     */
    val available: Boolean get() = unlocked
}

/*
 * Groups a cache key and version with the maps, presentation settings and an optional level half
 * width in grams.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GameMap
import com.velrero.blackmirror.game.model.GamePresentationConfig

data class CachedMapBundle(
    val key: MapCacheKey,
    val version: String,
    val maps: List<GameMap>,
    val presentation: GamePresentationConfig,
    val levelHalfWidthGrams: Double?,
)

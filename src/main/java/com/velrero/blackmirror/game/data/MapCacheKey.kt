/*
 * Keys cached maps by game mode and scope id, compared by value.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GameMode

data class MapCacheKey(val mode: GameMode, val scopeId: String)

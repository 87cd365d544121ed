/*
 * Holds the launch screen's state: loading, a prepared start, or an error.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GameStartData

data class GameLaunchState(
    val loading: Boolean = false,
    val start: GameStartData? = null,
    val error: String? = null,
)

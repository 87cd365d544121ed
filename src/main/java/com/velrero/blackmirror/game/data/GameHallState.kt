/*
 * Snapshot of the hall screen's loading, data, failure and offline flags.
 */
package com.velrero.blackmirror.game.data

data class GameHallState(
    val loading: Boolean = false,
    val data: GameConfiguration? = null,
    val failed: Boolean = false,
    val offline: Boolean = false
)

/*
 * Holds the rank screen state; all flags default to false, and data and errorCode default to null.
 */
package com.velrero.blackmirror.game.data

internal data class GameRankState(
    val loading: Boolean = false,
    val data: GameRankData? = null,
    val failed: Boolean = false,
    val loadingMore: Boolean = false,
    val errorCode: Int? = null,
)

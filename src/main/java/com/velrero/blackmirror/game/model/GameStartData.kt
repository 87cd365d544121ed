/*
 * Serializable bundle of what starting a game needs, checked on construction; the optional level,
 * season, ticket and music fields default to null.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class GameStartData(
    val localGameId: String,
    val mode: GameMode,
    val stages: List<GameMap>,
    val initialHalfWidthGrams: Double,
    val rules: GameRules,
    val presentation: GamePresentationConfig = GamePresentationConfig(),
    val levelId: String? = null,
    val entryId: String? = null,
    val season: String? = null,
    val seasonBestScore: Double? = null,
    val remainingTickets: Int? = null,
    val initialCountdownOpaque: Boolean = true,
    val preparedMusicPath: String? = null,
    val preparedMusicLease: String? = null,
) : Serializable {
    init {
        require(localGameId.isNotBlank() && stages.isNotEmpty())
        // Only RANK may hold several stages; any other mode needs exactly one, so two stages
        // outside RANK throw.
        require(mode == GameMode.RANK || stages.size == 1)
        require(initialHalfWidthGrams.isFinite() && initialHalfWidthGrams > 0)
    }
}

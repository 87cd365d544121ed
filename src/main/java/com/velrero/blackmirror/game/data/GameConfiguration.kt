/*
 * Holds the game setup, which is the level list plus ticket count, season, high score and rank
 * details, and withTickets returns a copy that differs only in tickets.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.game.model.GamePresentationConfig

data class GameConfiguration(
    val levels: List<GameLevel>,
    val season: String?,
    val tickets: Int,
    val highScore: Double?,
    val rankStatus: String?,
    val daysRemaining: Int?,
    val rankVersion: String?,
    val rankPresentation: GamePresentationConfig,
    val rankInitialHalfWidthGrams: Double?,
) {
    fun withTickets(tickets: Int): GameConfiguration = copy(tickets = tickets)
}

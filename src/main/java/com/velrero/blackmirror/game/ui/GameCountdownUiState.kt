/*
 * Holds one countdown frame: an optional number, its background colour and an initial-countdown
 * flag.
 */
package com.velrero.blackmirror.game.ui

data class GameCountdownUiState(val number: Int?, val backgroundColor: Int, val isInitialCountdown: Boolean) {
    companion object
}

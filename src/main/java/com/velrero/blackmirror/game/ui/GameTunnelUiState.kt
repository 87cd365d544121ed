/*
 * Builds the tunnel screen's state from a GameEngine: the map to draw, the UI state to show and
 * the largest half-width in grams. During a resume countdown that has a stage route map, it shows
 * the level about to resume instead of the engine's raw state.
 */
package com.velrero.blackmirror.game.ui

import app.game.engine.GameEngine
import com.velrero.blackmirror.game.model.GameMap
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GamePhase
import com.velrero.blackmirror.game.model.GameUiState
import kotlin.math.max

internal data class GameTunnelUiState(
    val map: GameMap,
    val state: GameUiState,
    val maxHalfWidthGrams: Double
) {
    companion object {
        fun from(engine: GameEngine): GameTunnelUiState {
            val state = engine.buildUiState()
            val request = engine.startData
            // In RANK mode the maximum half-width is floored at 0.5; other modes use the initial
            // value unchanged.
            val maxHalfWidth = if (request.mode == GameMode.RANK) {
                max(request.initialHalfWidthGrams, 0.5)
            } else {
                request.initialHalfWidthGrams
            }
            val routeMap = engine.stageRoute?.currentMap
            if (state.phase == GamePhase.RESUME_COUNTDOWN && routeMap != null) {
                // For example, activeOrdinal 2 with an initial half-width of 3.0 gives level 3 and
                // half-width max(0.5, 3.0 - 3) = 0.5; score and control water are shown as zero.
                val resumeLevel = state.activeOrdinal + 1
                val presentationState = state.copy(
                    activeOrdinal = resumeLevel,
                    scorePoints = 0L,
                    controlWaterGrams = 0.0,
                    halfWidthGrams = max(
                        0.5,
                        request.initialHalfWidthGrams - resumeLevel
                    )
                )
                // resume presentation keeps every field from engine except score, level, half-width, and center.
                return GameTunnelUiState(
                    routeMap,
                    presentationState,
                    maxHalfWidth
                )
            }
            // Outside that case the engine's current map and its unmodified state are used.
            return GameTunnelUiState(engine.currentMap(), state, maxHalfWidth)
        }
    }
}

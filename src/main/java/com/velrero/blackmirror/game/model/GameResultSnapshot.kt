/*
 * Captures one finished run as an immutable value: start setup, end reason, scores and timings,
 * played and target curves, inputs and collisions, plus submission fields that default to a
 * local-only, unsubmitted result.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

/**
 * Java serialization of this class succeeds only if every property value, list elements included,
 * is itself serializable.
 */
data class GameResultSnapshot(
    val start: GameStartData,
    val reason: FinishReason,
    val scorePoints: Long,
    val perfectTimeMs: Long,
    val collisions: Int,
    val activePlayMs: Long,
    val completedStages: Int,
    val curve: List<ResultCurvePoint>,
    val targetCurve: List<ResultCurvePoint>,
    val epochs: List<PourEpoch>,
    val submission: SubmissionState = SubmissionState.LOCAL_ONLY,
    val officialGrade: String? = null,
    val season: String? = null,
    val seasonBestScore: Double? = null,
    val remainingTickets: Int? = null,
    val submissionError: String? = null,
    val goodTimeMs: Long = 0L,
    val activeOrdinal: Int = 0,
    val mapTimeMs: Long = 0L,
    val playedStages: List<GameMap> = emptyList(),
    val pendingMapId: String? = null,
    val actualCumulativePourGrams: Double = 0.0,
    val rawInputs: List<GameInputRecord> = emptyList(),
    val collisionEvents: List<GameCollisionEvent> = emptyList(),
    val cheatingDetected: Boolean = false,
) : Serializable

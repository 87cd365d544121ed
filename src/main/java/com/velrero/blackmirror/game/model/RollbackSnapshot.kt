package com.velrero.blackmirror.game.model

import java.io.Serializable

/**
 * 回退快照。
 */
data class RollbackSnapshot(
    val ordinal: Int,
    val mapTimeMs: Long,
    val scorePoints: Long,
    val perfectTimeMs: Long,
    val controlGrams: Double,
    val nextScoreAtMs: Long,
    val goodTimeMs: Long = 0,
) : Serializable

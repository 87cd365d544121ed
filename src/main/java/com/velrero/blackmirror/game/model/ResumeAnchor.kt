package com.velrero.blackmirror.game.model

import java.io.Serializable

/**
 * 续玩位置锚点。
 */
data class ResumeAnchor(
    val ordinal: Int,
    val mapTimeMs: Long,
    val controlGrams: Double,
    val currentPourGrams: Double,
) : Serializable

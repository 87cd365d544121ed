package com.velrero.blackmirror.game.model

import java.io.Serializable

/**
 * 结果曲线折线点：
 * x=活跃游玩毫秒，y=累计注水克数。
 */
data class ResultCurvePoint(
    val activePlayMs: Long,
    val cumulativePourGrams: Double,
) : Serializable

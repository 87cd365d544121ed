package com.velrero.blackmirror.game.ui

import com.velrero.blackmirror.game.model.GameMap

internal class TunnelGeometry(
    val map: GameMap,
    val width: Int,
    val height: Int,
    val curvature: Double,
    val scale: Float,
    val depth: Double,
) {
    val stepX = width.toFloat() / 4f
    /**
     * One full width spans 6000ms.
     */
    val pixelsPerMs = width.toFloat() / 6000f
    val unit = (height * 0.6f / 30f)
    val offset = curvature.toFloat() * unit
    val margin = 12f * scale
    val center: Float

    init {
        // Keeps the center line far enough from both edges to fit the walls and the margin.
        val bandStart = minOf(maxOf(depth, curvature).toFloat() * unit + margin + 1f, height / 2f)
        // Example: height 1000 and bandStart 200 give a centre of 592. bandStart is capped at
        // height/2, so the range never inverts.
        center = (0.5923077f * height).coerceIn(bandStart, height - bandStart)
    }
}

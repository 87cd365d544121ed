/*
 * Holds the Triangle value: a timed tunnel decoration with vertical offset, size and rotation.
 */
package com.velrero.blackmirror.game.ui

class GameTunnelDecorations {
    data class Triangle(
        val timeMs: Long,
        val offsetY: Float,
        val width: Float,
        val height: Float,
        val rotation: Float
    )
}

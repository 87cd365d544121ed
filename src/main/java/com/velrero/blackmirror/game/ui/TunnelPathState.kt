/*
 * Holds a reusable Path, its PathMeasure, and a radius list that starts with one geometry stepX.
 */
package com.velrero.blackmirror.game.ui

import android.graphics.Path
import android.graphics.PathMeasure

internal class TunnelPathState(val geometry: TunnelGeometry) {
    val path = Path()
    val pathMeasure = PathMeasure()
    val radii = ArrayList<Double>().apply { add(geometry.stepX.toDouble()) }
}

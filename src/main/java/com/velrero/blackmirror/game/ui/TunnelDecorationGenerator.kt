/*
 * Places rotated triangle decorations above and below the tunnel in the same way for each map. The
 * random generator is seeded from the map id and version, so the same map and version always give
 * the same triangles. For each 2000ms interval there is one triangle per side. Its time span,
 * widened by its radius, is sampled for the wall's vertical range. The triangle is then pushed
 * past that range by the wall depth or curvature plus a random gap.
 */
package com.velrero.blackmirror.game.ui

import kotlin.jvm.internal.Ref
import kotlin.math.hypot
import kotlin.random.Random

internal class TunnelDecorationGenerator(geometry: TunnelGeometry) {
    companion object {
        // Widens the vertical extent with the wall's offset at the given time.
        private fun updateExtents(geometry: TunnelGeometry, minRef: Ref.FloatRef, maxRef: Ref.FloatRef, time: Long) {
            val map = geometry.map
            val wallValue = map.wallValueAt(0) - map.wallTargetAt(time)
            val y = (wallValue * geometry.unit).toFloat()
            minRef.element = minOf(minRef.element, y)
            maxRef.element = maxOf(maxRef.element, y)
        }
    }

    val triangles: List<GameTunnelDecorations.Triangle>

    init {
        val map = geometry.map
        // Changing the seed formula or the order of the random calls below would move every
        // triangle on existing maps.
        val random = Random(map.mapId.hashCode() * 31 + map.version.hashCode())
        val intervalMs = 2000L
        val stepMs = 100L

        // One triangle above and one below the tunnel for every interval, placed clear of the walls.
        triangles = buildList {
            var icon = 0
            // The loop bound is inclusive. For example, a 5000ms map runs intervals 0, 1 and 2,
            // which gives six triangles.
            while (icon <= map.durationMs / intervalMs) {
                for (band in intArrayOf(-1, 1)) {
                    // Each time falls 100 to 1799ms into its interval and is clamped to the map's
                    // end.
                    val time = minOf(icon * intervalMs + random.nextInt(100, intervalMs.toInt() - 200), map.durationMs)
                    val side = random.nextInt(28, 100).toFloat()
                    val triangleWidth = side * geometry.scale
                    // The height keeps a fixed ratio to the width, and the radius is half the
                    // diagonal of that box.
                    val triangleHeight = 21.75.toFloat() * triangleWidth / 33.775f
                    val radius = hypot(triangleWidth, triangleHeight) / 2.0f
                    // This turns the radius in pixels into milliseconds of scroll, plus 1. For
                    // example, a 40px radius at 0.2px/ms gives 201ms on each side.
                    val offsetMs = (radius / geometry.pixelsPerMs).toLong() + 1L
                    val start = maxOf(0L, time - offsetMs)
                    val end = minOf(time + offsetMs, map.durationMs)
                    val minExtent = Ref.FloatRef().apply { element = Float.POSITIVE_INFINITY }
                    val maxExtent = Ref.FloatRef().apply { element = Float.NEGATIVE_INFINITY }
                    updateExtents(geometry, minExtent, maxExtent, start)
                    updateExtents(geometry, minExtent, maxExtent, end)
                    // These two steps round up to the next 100ms multiple after start. For
                    // example, a start of 1234 gives a first sample at 1300. Both ends are already
                    // sampled above.
                    var len = start / stepMs
                    len = (len + 1L) * stepMs
                    while (len < end) {
                        updateExtents(geometry, minExtent, maxExtent, len)
                        len += stepMs
                    }
                    // The clearance is the radius plus a random 8 to 43 scaled units.
                    val offset = radius + (8f + random.nextInt(0, 36)) * geometry.scale
                    val extent = maxOf(geometry.depth, geometry.curvature).toFloat() * geometry.unit + offset
                    // A negative band goes above the lowest wall offset, and a positive band goes
                    // below the highest one.
                    val y = if (band < 0) minExtent.element - extent else maxExtent.element + extent
                    add(GameTunnelDecorations.Triangle(time, y, triangleWidth, triangleHeight, random.nextInt(0, 360).toFloat()))
                }
                icon++
            }
        }
    }
}

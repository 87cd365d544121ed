/*
 * Holds a checked, read-only series of weights taken every SAMPLE_INTERVAL_MS and turns it into a
 * smooth target curve. At construction, a spline through every WALL_SAMPLE_INTERVALS-th sample
 * plus the last is evaluated once at every sample index, giving stored values and tangents.
 * wallTargetAt then joins neighbouring samples with cubic Hermite pieces built from those stored
 * numbers, so each query takes constant time.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable
import java.util.Collections
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

class GameMap(
    val mapId: String,
    val version: String,
    grams: List<Double>,
) : Serializable {

    data class WallCurve(
        val values: DoubleArray,
        val tangents: DoubleArray,
    ) : Serializable

    companion object {
        const val SAMPLE_INTERVAL_MS = 100L
        const val WALL_SAMPLE_INTERVALS = 10
    }

    val grams: List<Double> = Collections.unmodifiableList(ArrayList(grams))
    /**
     * With 3 samples the map lasts 200 ms, and the last sample falls exactly on durationMs.
     */
    val durationMs: Long
        get() = (grams.size - 1) * SAMPLE_INTERVAL_MS

    init {
        require(mapId.isNotBlank() && version.isNotBlank())
        require(grams.size >= 2) { "地图至少两个点" }
        require(grams.all { it.isFinite() }) { "地图重量必须是有限数值" }
    }

    // Built only after the input has been validated
    private val wallCurve: WallCurve = buildWallCurve()

    fun targetAt(localMs: Long): Double =
        wallTargetAt(localMs)

    fun wallTargetAt(localMs: Long): Double {
        require(localMs in 0..durationMs)
        // The range is inclusive: 250 ms gives segment 2 at t = 0.5, while durationMs itself lands
        // on the last index, which is returned directly so segment + 1 never runs past the arrays.
        val segment = (localMs / SAMPLE_INTERVAL_MS).toInt()
        if (segment == grams.lastIndex) {
            return wallCurve.values[segment]
        }

        val t = (localMs % SAMPLE_INTERVAL_MS).toDouble() / SAMPLE_INTERVAL_MS
        val t2 = t * t
        val t3 = t2 * t
        return (2 * t3 - 3 * t2 + 1) * wallCurve.values[segment] +
            (t3 - 2 * t2 + t) * wallCurve.tangents[segment] +
            (-2 * t3 + 3 * t2) * wallCurve.values[segment + 1] +
            (t3 - t2) * wallCurve.tangents[segment + 1]
    }

    internal fun wallValueAt(index: Int): Double = wallCurve.values[index]

    internal fun wallTangentAt(index: Int): Double = wallCurve.tangents[index]

    // Monotone cubic Hermite interpolation through every WALL_SAMPLE_INTERVALS-th sample
    private fun buildWallCurve(): WallCurve {
        // For 25 samples the knots are 0, 10 and 20, and then 24 is appended so the curve always
        // ends on the final sample.
        val intervals = (grams.indices step WALL_SAMPLE_INTERVALS).toMutableList()
        if (intervals.last() != grams.lastIndex) {
            intervals += grams.lastIndex
        }
        val slopes = DoubleArray(intervals.size)
        // The end knots keep slope 0. An inner knot takes the smaller of its two neighbouring
        // secant slopes only when both have the same sign; otherwise it stays 0, so peaks and
        // plateaus come out flat.
        for (i in 1 until intervals.lastIndex) {
            val leftSlope = (grams[intervals[i]] - grams[intervals[i - 1]]) /
                (intervals[i] - intervals[i - 1])
            val rightSlope = (grams[intervals[i + 1]] - grams[intervals[i]]) /
                (intervals[i + 1] - intervals[i])
            if (
                (leftSlope > 0.0 && rightSlope > 0.0) ||
                (leftSlope < 0.0 && rightSlope < 0.0)
            ) {
                slopes[i] = sign(leftSlope) * min(abs(leftSlope), abs(rightSlope))
            }
        }

        val values = DoubleArray(grams.size)
        val tangents = DoubleArray(grams.size)
        for (interval in 0 until intervals.lastIndex) {
            val startIndex = intervals[interval]
            val endIndex = intervals[interval + 1]
            val width = (endIndex - startIndex).toDouble()
            val p0 = grams[startIndex]
            val p1 = grams[endIndex]
            // Slopes are per sample index, so they are scaled by width to fit the piece's unit
            // range of t; wallTargetAt uses the stored tangents unscaled because its pieces are
            // one index wide.
            val m0 = slopes[interval] * width
            val m1 = slopes[interval + 1] * width

            // Each shared knot is written by both neighbouring pieces, but both give the knot's
            // sample value and slope, so the overwrite changes nothing.
            for (index in startIndex..endIndex) {
                val t = (index - startIndex) / width
                val t2 = t * t
                val t3 = t2 * t
                values[index] = (2 * t3 - 3 * t2 + 1) * p0 +
                    (t3 - 2 * t2 + t) * m0 +
                    (-2 * t3 + 3 * t2) * p1 +
                    (t3 - t2) * m1
                tangents[index] = ((6 * t2 - 6 * t) * p0 +
                    (3 * t2 - 4 * t + 1) * m0 +
                    (-6 * t2 + 6 * t) * p1 +
                    (3 * t2 - 2 * t) * m1) / width
            }
        }
        return WallCurve(values, tangents)
    }
}

/*
 * Turns raw device angles into a portrait or landscape reading. When that reading changes, it
 * stores the reading on the activity and schedules orientationRunnable 300 ms later, restarting
 * the delay on each change.
 */
package com.velrero.blackmirror.ui.brew

import android.content.Context
import android.view.OrientationEventListener
import com.velrero.blackmirror.ui.brew.dashboard.PhysicalOrientation

internal class PhysicalOrientationListener(
    private val outer: BrewingActivity,
    context: Context,
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        // Near-upright angles count as portrait, sideways bands as landscape, the rest is ignored
        val nextOrientation = when {
            orientation == ORIENTATION_UNKNOWN -> PhysicalOrientation.UNKNOWN
            // For example, 20 or 180 degrees gives PORTRAIT and 90 or 270 gives LANDSCAPE, while
            // 45 falls in a gap and is ignored, so the stored orientation only changes inside
            // these bands.
            orientation <= 30 || orientation >= 330 || orientation in 150..210 -> PhysicalOrientation.PORTRAIT
            orientation in 60..120 || orientation in 240..300 -> PhysicalOrientation.LANDSCAPE
            else -> PhysicalOrientation.UNKNOWN
        }
        if (nextOrientation == PhysicalOrientation.UNKNOWN || nextOrientation == outer.currentOrientation) {
            return
        }
        outer.currentOrientation = nextOrientation
        // Removing the pending runnable first means quick back-and-forth turns within 300 ms
        // produce a single run of orientationRunnable.
        outer.handler.removeCallbacks(outer.orientationRunnable)
        outer.handler.postDelayed(outer.orientationRunnable, 300L)
    }
}

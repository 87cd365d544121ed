/*
 * Chooses the screen orientation to request and sends it through applyRequestedOrientation,
 * holding mode, eligibility, the auto-rotate flag and the last stable physical orientation. Sensor
 * updates and toggles do nothing until onEligibilityChanged or restoreState has made the
 * coordinator eligible. A manual lock is held until the device reaches that target once and then
 * turns away, and the coordinator then follows the sensor again. saveState and restoreState carry
 * this state through a Bundle.
 */
package com.velrero.blackmirror.ui.brew.dashboard

import android.content.pm.ActivityInfo
import android.os.Bundle

/** 根据资格、系统自动旋转与物理方向决定请求的屏幕方向。 */
internal class DashboardOrientationCoordinator(
    val applyRequestedOrientation: (Int) -> Unit
) {
    var initialized = false; private set
    var eligible = false; private set
    var autoRotate = false; private set
    var mode = OrientationMode.FOLLOW_SENSOR; private set
    var lastStablePhysical = PhysicalOrientation.UNKNOWN; private set
    var targetAligned = false; private set

    fun onEligibilityChanged(newEligible: Boolean, newAutoRotate: Boolean, currentRendered: PhysicalOrientation) {
        // The decision runs again only when something has changed. Example: eligible, auto-rotate
        // off and rendered LANDSCAPE give MANUAL_LANDSCAPE and a landscape request.
        val changed = !initialized || eligible != newEligible || autoRotate != newAutoRotate
        eligible = newEligible; autoRotate = newAutoRotate
        if (!changed) return
        initialized = true; targetAligned = false
        if (!newEligible) { mode = OrientationMode.MANUAL_PORTRAIT; applyRequestedOrientation(1); return }
        if (!newAutoRotate) {
            mode = if (currentRendered == PhysicalOrientation.LANDSCAPE) OrientationMode.MANUAL_LANDSCAPE else OrientationMode.MANUAL_PORTRAIT
            applyOrientation(currentRendered)
        } else {
            mode = OrientationMode.FOLLOW_SENSOR
            applyRequestedOrientation(10)
        }
    }

    fun onPhysicalOrientationChanged(value: PhysicalOrientation) {
        // Repeated and UNKNOWN readings are dropped, so the code below sees only real changes.
        if (!eligible || !autoRotate || value == PhysicalOrientation.UNKNOWN || value == lastStablePhysical) return
        lastStablePhysical = value
        val target = when (mode) { OrientationMode.MANUAL_LANDSCAPE -> PhysicalOrientation.LANDSCAPE; OrientationMode.MANUAL_PORTRAIT -> PhysicalOrientation.PORTRAIT; else -> null }
        // In FOLLOW_SENSOR the sensor-following request is simply sent again.
        if (target == null) { applyRequestedOrientation(10); return }
        // Example: in MANUAL_LANDSCAPE the device reaches LANDSCAPE and the lock counts as
        // aligned, then it turns to PORTRAIT and the mode becomes FOLLOW_SENSOR. Turning away
        // before aligning keeps the lock.
        if (value == target) targetAligned = true
        else if (targetAligned) { mode = OrientationMode.FOLLOW_SENSOR; targetAligned = false; applyRequestedOrientation(10) }
    }

    fun toggleOrientation(currentRendered: PhysicalOrientation) {
        if (!eligible) return
        val target = if (currentRendered == PhysicalOrientation.LANDSCAPE) PhysicalOrientation.PORTRAIT else PhysicalOrientation.LANDSCAPE
        mode = if (target == PhysicalOrientation.LANDSCAPE) OrientationMode.MANUAL_LANDSCAPE else OrientationMode.MANUAL_PORTRAIT
        // If the device already rests at the target, the lock counts as aligned at once, so the
        // next turn away releases it.
        targetAligned = autoRotate && lastStablePhysical == target
        applyOrientation(target)
    }

    fun restoreState(bundle: Bundle?): Boolean {
        // Only a bundle saved while eligible, with a known mode name, restores state; otherwise it
        // returns false and no field changes.
        if (bundle?.getBoolean("eligible", false) != true) return false
        val restoredMode = OrientationMode.entries.firstOrNull { it.name == bundle.getString("mode") } ?: return false
        val physical = PhysicalOrientation.entries.firstOrNull { it.name == bundle.getString("last_physical") } ?: PhysicalOrientation.UNKNOWN
        val rotate = bundle.getBoolean("auto_rotate", false)
        val aligned = bundle.getBoolean("target_aligned", false)
        mode = restoredMode; eligible = true; autoRotate = rotate; targetAligned = aligned; lastStablePhysical = physical; initialized = true
        when (restoredMode) {
            OrientationMode.MANUAL_LANDSCAPE -> applyOrientation(PhysicalOrientation.LANDSCAPE)
            OrientationMode.MANUAL_PORTRAIT -> applyOrientation(PhysicalOrientation.PORTRAIT)
            OrientationMode.FOLLOW_SENSOR -> applyRequestedOrientation(10)
        }
        return true
    }

    fun saveState(): Bundle? {
        // Nothing is saved before initialization or while not eligible, the same bundles that
        // restoreState would reject.
        val state = if (initialized && eligible) DashboardOrientationState(mode, eligible, autoRotate, targetAligned, lastStablePhysical) else null
        return state?.let {
            Bundle().apply {
                putString("mode", it.mode.name)
                putBoolean("eligible", it.eligible)
                putBoolean("auto_rotate", it.systemAutoRotateEnabled)
                putBoolean("target_aligned", it.manualTargetAlignedOnce)
                putString("last_physical", it.lastStablePhysical.name)
            }
        }
    }

    private fun applyOrientation(orientation: PhysicalOrientation) = applyRequestedOrientation(
        if (orientation == PhysicalOrientation.LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    )
}

/*
 * Immutable snapshot of dashboard orientation settings, with the data class giving value equality
 * and copy for derived states.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal data class DashboardOrientationState(
    val mode: OrientationMode,
    val eligible: Boolean,
    val systemAutoRotateEnabled: Boolean,
    val manualTargetAlignedOnce: Boolean,
    val lastStablePhysical: PhysicalOrientation
)

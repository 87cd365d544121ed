/*
 * Sensor-following or a manual landscape or portrait lock, switched by
 * DashboardOrientationCoordinator.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal enum class OrientationMode {
    FOLLOW_SENSOR,
    MANUAL_LANDSCAPE,
    MANUAL_PORTRAIT
}

/*
 * Device orientation reading; the orientation coordinator ignores UNKNOWN sensor readings.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal enum class PhysicalOrientation {
    PORTRAIT,
    LANDSCAPE,
    UNKNOWN
}

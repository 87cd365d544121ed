/*
 * Immutable value that pairs a target brew mode with integer device mode and stage values.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal data class LandscapeModeCommand(
    val targetMode: DashboardBrewMode,
    val deviceMode: Int,
    val stage: Int
)

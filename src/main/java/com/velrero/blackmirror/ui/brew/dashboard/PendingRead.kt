/*
 * Immutable pair of an id and a brew mode, equal when both fields match.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal data class PendingRead(val id: Long, val mode: DashboardBrewMode)

package com.velrero.blackmirror.ui.brew.dashboard

/**
 * supportsRatioMode accepts only STANDARD and HAND; UNKNOWN never qualifies.
 */
internal enum class DashboardBrewMode {
    STANDARD,
    HAND,
    ESPRESSO,
    UNKNOWN
}

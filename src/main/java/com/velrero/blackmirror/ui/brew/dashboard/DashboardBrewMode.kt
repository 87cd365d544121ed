/*
 * Dashboard brew modes; ratio mode is allowed only for STANDARD and HAND.
 */
package com.velrero.blackmirror.ui.brew.dashboard

enum class DashboardBrewMode {
    STANDARD,
    HAND,
    ESPRESSO,
    UNKNOWN
}

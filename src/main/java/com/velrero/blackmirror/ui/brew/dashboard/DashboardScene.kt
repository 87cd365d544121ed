/*
 * Dashboard scene values, HOME or BREWING; no behaviour is attached.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal enum class DashboardScene {
    HOME,
    BREWING
}

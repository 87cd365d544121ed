/*
 * Gives two policies for a hand exit: keep the legacy behavior, or restore the source mode.
 */
package com.velrero.blackmirror.ble.model

enum class HandExitPolicy {
    KEEP_LEGACY_BEHAVIOR,
    RESTORE_SOURCE_MODE
}

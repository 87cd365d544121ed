/*
 * Runs a fragment action chosen by kind: 0 opens device scanning, 1 launches a level, and any
 * other value launches the launcher with a null argument.
 */
package com.velrero.blackmirror.fragment.game

import com.velrero.blackmirror.ui.device.DeviceScanActivity

/**
 * Actions of [PourGameHallFragment], selected by [kind].
 */
class PourGameHallAction(
    val fragment: PourGameHallFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> DeviceScanActivity.launch(fragment.requireContext())
            1 -> {
                if (fragment.model.horizontalOnly) {
                    fragment.launcher.launch(null)
                } else {
                    // The first unlocked level is used; with no state, no data or no unlocked
                    // level, nothing is launched.
                    val level = fragment.model.state.value?.data?.levels?.firstOrNull { it.unlocked }
                    level?.let { fragment.launcher.launch(it.id) }
                }
            }
            else -> fragment.launcher.launch(null)
        }
    }
}

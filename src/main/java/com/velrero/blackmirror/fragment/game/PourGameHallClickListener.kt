/*
 * Dispatches clicks by kind: 0 forces a model refresh, 1 and 2 switch horizontalOnly off or on, 3
 * shows the help dialog wired to level launching, 4 opens device scanning, and any other value
 * forwards to the home activity.
 */
package com.velrero.blackmirror.fragment.game

import android.view.View
import com.velrero.blackmirror.ui.HomeActivity
import com.velrero.blackmirror.ui.device.DeviceScanActivity

/**
 * Click handlers of [PourGameHallFragment], selected by [kind].
 */
class PourGameHallClickListener(
    val fragment: PourGameHallFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.model.refresh(true)
            1 -> {
                // Scroll state is saved before the mode changes and the content is rebuilt.
                fragment.saveScrollState()
                fragment.model.horizontalOnly = false
                fragment.refreshContent()
            }
            2 -> {
                fragment.saveScrollState()
                fragment.model.horizontalOnly = true
                fragment.refreshContent()
            }
            3 -> fragment.showHelpDialog(false, PourGameHallAction(fragment, 1))
            4 -> DeviceScanActivity.launch(fragment.requireContext())
            else -> (fragment.activity as? HomeActivity)?.onDashboardEntryClick()
        }
    }
}

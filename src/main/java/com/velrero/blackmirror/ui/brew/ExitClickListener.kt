/*
 * Confirms leaving the brew page and picks the exit path in priority order. An active espresso
 * finishes brewing, and a page that needs saturation mode exits brewing. Otherwise back handling
 * runs and the default back behaviour follows.
 */
package com.velrero.blackmirror.ui.brew

import android.content.DialogInterface

internal class ExitClickListener(private val activity: BrewingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when {
            activity.isEspressoActive() -> {
                activity.finishBrewing(false, true)
                dialog.dismiss()
            }
            activity.needsSaturationMode() -> {
                activity.exitBrewing()
                dialog.dismiss()
            }
            else -> {
                activity.handleBackPress(null)
                dialog.dismiss()
                activity.callSuperOnBackPressed()
            }
        }
    }
}

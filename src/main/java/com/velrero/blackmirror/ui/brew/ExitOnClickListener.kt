package com.velrero.blackmirror.ui.brew

import android.content.DialogInterface

/**
 * Leaves the brewing screen: finishes the brew, exits it, or handles back and finishes the activity.
 */
internal class ExitOnClickListener(private val activity: BrewingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Checked in order: finishing a brew wins over exiting for saturation, which wins over a
        // plain back. The dialog is dismissed in every branch.
        when {
            activity.shouldFinishBrewing() -> activity.finishBrewing(false, true)
            activity.needsSaturationMode() -> activity.exitBrewing()
            else -> {
                activity.handleBackPress(null)
                activity.finish()
            }
        }
        dialog.dismiss()
    }
}

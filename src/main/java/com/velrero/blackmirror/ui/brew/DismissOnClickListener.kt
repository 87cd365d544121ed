/*
 * Dialog listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.velrero.blackmirror.ui.brew

import android.content.DialogInterface

/**
 * Closes the dialog.
 */
internal class DismissOnClickListener(activity: BrewingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.velrero.blackmirror.ui.brew

import android.content.DialogInterface

internal class DismissClickListener(activity: BrewingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

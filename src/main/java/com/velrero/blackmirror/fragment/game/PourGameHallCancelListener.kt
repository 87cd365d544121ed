package com.velrero.blackmirror.fragment.game

import android.content.DialogInterface

/**
 * Resets the launcher of [PourGameHallFragment] when a dialog is cancelled.
 */
class PourGameHallCancelListener(
    val fragment: PourGameHallFragment,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        // This runs only when the dialog is cancelled, not on a plain dismiss.
        fragment.launcher.reset()
    }
}

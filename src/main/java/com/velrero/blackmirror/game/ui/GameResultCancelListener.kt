/*
 * Resets the GameResultActivity's launcher whenever a dialog using this listener is cancelled.
 */
package com.velrero.blackmirror.game.ui

import android.content.DialogInterface

internal class GameResultCancelListener(
    private val activityRef: GameResultActivity,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activityRef.launcher.reset()
    }
}

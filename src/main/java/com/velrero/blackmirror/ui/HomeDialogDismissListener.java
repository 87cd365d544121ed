/*
 * Dismiss listener that clears HomeActivity's reference to a dismissed dialog: powderRatioDialog
 * for mode 0 and ratioHintDialog for any other mode.
 */
package com.velrero.blackmirror.ui;

import android.content.DialogInterface;

import com.velrero.blackmirror.views.BaseScaledDialog;

public final class HomeDialogDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final HomeActivity activity;
    public final BaseScaledDialog dialog;

    public HomeDialogDismissListener(HomeActivity activity, BaseScaledDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // The field is cleared only while it still holds this dialog, so a newer dialog
                // stored there since then is kept.
                if (activity.powderRatioDialog == this.dialog) {
                    activity.powderRatioDialog = null;
                    return;
                }
                return;
            default:
                if (activity.ratioHintDialog == this.dialog) {
                    activity.ratioHintDialog = null;
                }
        }
    }
}

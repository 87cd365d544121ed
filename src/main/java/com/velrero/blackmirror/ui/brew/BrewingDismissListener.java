/*
 * Dismiss listener that clears one of BrewingActivity's dialog references once that dialog closes.
 * Branch 0 clears the dialog field, and any other branch clears the bottomPanel field.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.DialogInterface;

import com.velrero.blackmirror.views.BaseScaledDialog;

/**
 * {@link DialogInterface.OnDismissListener#onDismiss(DialogInterface)} 在 {@link BrewingActivity} 内部的实现类
 */
public final class BrewingDismissListener implements DialogInterface.OnDismissListener {

    public final int branch;
    public final BrewingActivity activity;
    public final BaseScaledDialog dialog;

    public BrewingDismissListener(BrewingActivity activity, BaseScaledDialog dialog, int branch) {
        this.branch = branch;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BrewingActivity activity = this.activity;
        switch (branch) {
            case 0:
                // The field is cleared only if it still points at this listener's dialog.
                // Dismissing an older dialog after a newer one has been stored therefore leaves
                // the newer reference in place.
                if (activity.dialog == this.dialog) {
                    activity.dialog = null;
                }
                break;
            default:
                if (activity.bottomPanel == this.dialog) {
                    activity.bottomPanel = null;
                }
                break;
        }
    }
}

/*
 * Delayed task that acts on a dialog only while that dialog is still the activity's
 * brewControlView. Branch 0 cancels the activity's delayed task, and any other branch dismisses
 * the dialog if it is still showing. Because of the identity check, a run that comes after the
 * dialog was replaced does nothing.
 */
package com.velrero.blackmirror.ui.brew;

import android.app.Dialog;

import com.velrero.blackmirror.views.BaseScaledDialog;

/**
 * 冲煮页的延时任务：对话框仍为当前对话框时，取消延时任务或关闭该对话框
 */
public final class DialogDismissRunnable implements Runnable {

    public final int branch;
    public final BrewingActivity activity;
    public final BaseScaledDialog dialog;

    public DialogDismissRunnable(BrewingActivity activity, BaseScaledDialog dialog, int branch) {
        this.branch = branch;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0:
                BrewingActivity activity = this.activity;
                // Compared by reference. If brewControlView has since been replaced or cleared,
                // nothing happens.
                if (activity.brewControlView == dialog) {
                    activity.cancelDelayedTask();
                }
                break;
            default:
                BrewingActivity activity1 = this.activity;
                Dialog dialog = this.dialog;
                // isShowing prevents dismissing a dialog that has already closed.
                if (activity1.brewControlView == dialog && dialog.isShowing())
                    dialog.dismiss();
                break;
        }
    }
}

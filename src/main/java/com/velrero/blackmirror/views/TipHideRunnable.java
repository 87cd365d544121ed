/*
 * Delayed step for BrewDataLoadingDialog. Action 0 is the deferred hide that
 * ActivityDismissRunnable posts; any other action dismisses the dialog outright.
 */
package com.velrero.blackmirror.views;

public final class TipHideRunnable implements java.lang.Runnable {
    public final int action;
    public final BrewDataLoadingDialog tipDialog;

    public TipHideRunnable(BrewDataLoadingDialog tipDialog, int action) {
        this.action = action;
        this.tipDialog = tipDialog;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Clears the shared field that held this callback when it was posted.
                BrewDataLoadingDialog.pendingShowCallback = null;
                BrewDataLoadingDialog dialog = this.tipDialog;
                // The dialog may have closed during the delay, so showDoneAndHide runs only while
                // it still shows.
                if (dialog.isShowing()) {
                    dialog.showDoneAndHide();
                }
                return;
            default:
                this.tipDialog.dismiss();
        }
    }
}

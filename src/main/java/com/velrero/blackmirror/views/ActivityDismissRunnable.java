/*
 * Bridges an activity to the shared BrewDataLoadingDialog state. Action 0 closes that dialog at
 * once. Any other action lets it finish: the dialog stays on screen for at least one second after
 * lastShownTime, then showDoneAndHide runs. Each branch acts only when the dialog's activity is
 * the one passed in.
 */
package com.velrero.blackmirror.views;

public final class ActivityDismissRunnable implements java.lang.Runnable {

    public final int action;
    public final android.app.Activity activity;

    public ActivityDismissRunnable(android.app.Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                BrewDataLoadingDialog dialog = BrewDataLoadingDialog.currentDialog;
                // The static may hold a dialog from another activity, so the identity check keeps
                // one screen from closing another screen's dialog.
                if (dialog != null && dialog.activity == activity) {
                    BrewDataLoadingDialog.cancelPendingCallbacks();
                    BrewDataLoadingDialog currentDialog = BrewDataLoadingDialog.currentDialog;
                    // Clearing the static before dismiss leaves currentDialog unset, so no caller
                    // can reach the dismissed dialog through it.
                    BrewDataLoadingDialog.currentDialog = null;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }
                return;
            default:
                BrewDataLoadingDialog dialog2 = BrewDataLoadingDialog.currentDialog;
                if (dialog2 != null && dialog2.activity == activity && dialog2.isShowing()) {
                    BrewDataLoadingDialog.cancelPendingCallbacks();
                    // Example: shown 300 ms ago gives 700, so TipHideRunnable runs after 700 ms;
                    // shown 1200 ms ago gives -200, so the dialog hides now.
                    long remaining = 1000L - (android.os.SystemClock.uptimeMillis() - BrewDataLoadingDialog.lastShownTime);
                    if (remaining <= 0) {
                        dialog2.showDoneAndHide();
                    } else {
                        // Stored in the shared field that TipHideRunnable clears when it runs.
                        BrewDataLoadingDialog.pendingShowCallback = new TipHideRunnable(dialog2, 0);
                        BrewDataLoadingDialog.mainHandler.postDelayed(BrewDataLoadingDialog.pendingShowCallback, remaining);
                    }
                }
        }
    }
}

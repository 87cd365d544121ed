/*
 * Deferred task whose mode picks both the action and the type target is cast to. Mode 1 keeps at
 * most one BrewDataLoadingDialog recorded, through static fields on that class.
 */
package com.velrero.blackmirror.views;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

/**
 * Mode 0 handles the timer confirm timeout. Mode 1 shows the spinning tip while a comment is sent;
 * the publish callback turns it to the done icon or dismisses it. Any other value dismisses the
 * CollectStatusDialog.
 */
public final class DismissRunnable implements Runnable {

    public final KeyEvent.Callback target;
    public final int mode;

    public DismissRunnable(KeyEvent.Callback event, int i) {
        mode = i;
        target = event;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((BrewReplayParametersView) target).onTimerConfirmTimeout();
                return;
            case 1:
                BrewDataShowNewActivity activity = (BrewDataShowNewActivity) target;
                // Drops the task when the activity is finishing or destroyed, or is no longer the
                // one ToastDialog2 tracks as current.
                if (activity.isFinishing() || activity.isDestroyed()
                        || activity != ToastDialog2.currentActivity.get()) {
                    return;
                }
                // Cancels queued callbacks and empties the static slot first, so that only the
                // dialog built below is recorded as current.
                BrewDataLoadingDialog.cancelPendingCallbacks();
                BrewDataLoadingDialog existing = BrewDataLoadingDialog.currentDialog;
                BrewDataLoadingDialog.currentDialog = null;
                if (existing != null) {
                    existing.dismiss();
                }
                try {
                    BrewDataLoadingDialog dialog = new BrewDataLoadingDialog(activity);
                    ImageView spinner = dialog.spinnerIcon;
                    spinner.setVisibility(View.VISIBLE);
                    spinner.startAnimation(dialog.spinAnimation);
                    dialog.icon.setVisibility(View.GONE);
                    dialog.message.setText(R.string.upload_success);
                    dialog.show();
                    // Recorded only after show succeeds. If show throws BadTokenException, the
                    // slot stays null and no time is stored.
                    BrewDataLoadingDialog.currentDialog = dialog;
                    // uptimeMillis does not count deep sleep, so any later comparison against this
                    // value must use the same clock.
                    BrewDataLoadingDialog.lastShownTime = SystemClock.uptimeMillis();
                } catch (WindowManager.BadTokenException e) {
                    // ignore
                }
                return;
            default:
                ((CollectStatusDialog) target).dismiss();
                return;
        }
    }
}

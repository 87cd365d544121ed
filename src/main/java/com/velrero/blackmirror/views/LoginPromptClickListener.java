/*
 * Handles the buttons of GuestPromptDialog. Mode 0 opens the login screen on top of the hosting
 * activity when online, and any other mode only dismisses the dialog.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.ui.user.LoginActivity;

public final class LoginPromptClickListener implements View.OnClickListener {
    public final int mode;
    public final GuestPromptDialog owner;

    public LoginPromptClickListener(GuestPromptDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Activity activity;
        switch (this.mode) {
            case 0:
                if (NetworkMonitor.isOnline()) {
                    Context context = this.owner.getContext();
                    // Walk the wrapper chain up to the hosting activity, if any
                    while (true) {
                        // A context that is not a ContextWrapper ends the walk with no activity.
                        if (!(context instanceof ContextWrapper)) {
                            activity = null;
                            break;
                        } else if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        } else {
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                    }
                    // The dialog closes even when no activity was found, and in that case no login
                    // screen opens.
                    this.owner.dismiss();
                    if (activity != null) {
                        Intent intent = new Intent(activity, (Class<?>) LoginActivity.class);
                        // Tells LoginActivity to stay on the current page after login.
                        intent.putExtra("extra_stay_on_current_page", true);
                        activity.startActivity(intent);
                        return;
                    }
                    return;
                }
                // Offline, the dialog stays open and only the offline toast is shown.
                NetworkMonitor.toastIfOffline();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}

/*
 * Click handler for SMSVerifyActivity: mode 0 confirms the code, mode 1 resends it, and any other
 * mode runs the back action; the clicked view is not used.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;

public final class SMSVerifyClickListener implements View.OnClickListener {

    public final int mode;
    public final SMSVerifyActivity activity;
    public SMSVerifyClickListener(SMSVerifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        final SMSVerifyActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.onConfirmClick();
                break;
            case 1:
                // Resend goes through a static helper that takes the activity.
                SMSVerifyActivity.onResendClick(activity);
                break;
            default:
                activity.onBackClick();
                break;
        }
    }
}

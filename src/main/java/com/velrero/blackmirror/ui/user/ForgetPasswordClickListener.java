/*
 * Click handler for ForgetPasswordActivity: mode 0 closes the screen, and every other mode asks
 * the activity to send a verification code.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;

public final class ForgetPasswordClickListener implements View.OnClickListener {

    public final int mode;
    public final ForgetPasswordActivity activity;
    public ForgetPasswordClickListener(ForgetPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View ignore) {
        final int mode = this.mode;
        final ForgetPasswordActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                break;
            // Any mode besides 0, including unexpected values, falls to the send-code branch.
            default:
                activity.sendVerifyCode();
                break;
        }
    }
}

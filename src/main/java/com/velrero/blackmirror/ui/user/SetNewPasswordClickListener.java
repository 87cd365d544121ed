/*
 * Click handler for SetNewPasswordActivity: mode 0 closes the screen and every other mode submits
 * the new password.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;

public final class SetNewPasswordClickListener implements View.OnClickListener {

    public final int mode;
    public final SetNewPasswordActivity activity;
    public SetNewPasswordClickListener(SetNewPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        final SetNewPasswordActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                break;
            // Any mode besides 0, including unexpected values, submits.
            default:
                activity.submitNewPassword();
                break;
        }
    }
}

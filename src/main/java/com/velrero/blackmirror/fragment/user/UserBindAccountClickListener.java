/*
 * Routes clicks on the bind screen by the type given at construction: 0 toggles password
 * visibility, 1 sends a verification code, and any other value submits the bind. Every action runs
 * on the shared activity and reads its fields and inputs.
 */
package com.velrero.blackmirror.fragment.user;

import android.view.View;

public final class UserBindAccountClickListener implements View.OnClickListener {
    public final int type;
    public final UserBindAccountActivity activity;

    public UserBindAccountClickListener(UserBindAccountActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        UserBindAccountActivity activity = this.activity;
        switch (type) {
            case 0:
                UserBindAccountActivity.togglePasswordVisibility(activity);
                return;
            case 1: {
                int requestCode = UserBindAccountActivity.REQUEST_CODE;
                activity.sendVerifyCode();
                return;
            }
            // The confirm button is registered as type 2, which falls into this branch.
            default: {
                int requestCode = UserBindAccountActivity.REQUEST_CODE;
                activity.submitBind();
                return;
            }
        }
    }
}

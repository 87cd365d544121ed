/*
 * Result callback for OneShotLoginActivity that ignores the delivered object and opens
 * SMSVerifyActivity: mode 0 for login, any other mode for registration.
 */
package com.velrero.blackmirror.ui.user;

import com.velrero.blackmirror.common.OnResultListener;

public final class OneShotLoginResultListener implements OnResultListener {

    public final int mode;
    public final OneShotLoginActivity activity;
    public final String message;
    public OneShotLoginResultListener(OneShotLoginActivity activity, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
    }


    @Override
    public final void onResult(Object object) {
        final int mode = this.mode;
        final OneShotLoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                // message is the value captured at construction, while verifyOption is read from
                // the activity only when the result arrives.
                SMSVerifyActivity.startForLogin(activity, message, activity.verifyOption);
                break;
            default:
                SMSVerifyActivity.startForRegister(activity, message, activity.verifyOption);
                break;
        }
    }
}

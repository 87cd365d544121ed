/*
 * Calls the activity's code-focus handler on every focus change, gaining and losing alike, without
 * passing the view or the new state.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;

public final class SMSVerifyFocusListener implements View.OnFocusChangeListener  {
    public final SMSVerifyActivity activity;
    public SMSVerifyFocusListener(SMSVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus) {
        SMSVerifyActivity.onCodeFocusChanged(this.activity);
    }
}

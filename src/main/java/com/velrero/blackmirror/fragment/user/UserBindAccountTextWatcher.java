/*
 * Passes bind-screen events back to the activity. As a text listener, type 0 forwards account text
 * and any other type forwards verification-code text. As a result listener, onResult ignores the
 * type and its data and starts the resend countdown through onSendCodeSuccess.
 */
package com.velrero.blackmirror.fragment.user;

import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.views.ClearEditText;

public final class UserBindAccountTextWatcher implements ClearEditText.OnTextChangedListener, OnResultListener {
    public final int type;
    public final UserBindAccountActivity activity;

    public UserBindAccountTextWatcher(UserBindAccountActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        UserBindAccountActivity.onSendCodeSuccess(this.activity);
    }

    @Override
    public void onTextChanged(String text) {
        switch (type) {
            case 0:
                UserBindAccountActivity.onAccountChanged(this.activity, text);
                return;
            default:
                UserBindAccountActivity.onVerifyCodeChanged(this.activity, text);
                return;
        }
    }
}

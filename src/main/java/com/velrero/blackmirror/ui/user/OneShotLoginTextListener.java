/*
 * Text-change handler for OneShotLoginActivity's two input fields: mode 0 tracks the account and
 * any other mode tracks the password.
 */
package com.velrero.blackmirror.ui.user;

import com.velrero.blackmirror.views.ClearEditText;

public final class OneShotLoginTextListener implements ClearEditText.OnTextChangedListener {

    public final int mode;
    public final OneShotLoginActivity activity;
    public OneShotLoginTextListener(OneShotLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(String text) {
        final int mode = this.mode;
        final OneShotLoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Stores the text, hides that field's error, then refreshes the login button, so
                // updateLoginButton runs with the new value already in place.
                activity.accountText = text;
                activity.showAccountError(false);
                activity.updateLoginButton();
                break;
            default:
                activity.passwordText = text;
                activity.showPasswordError(false);
                activity.updateLoginButton();
                break;
        }
    }
}

/*
 * Text-change handler for SetNewPasswordActivity's password fields that clears shown errors and
 * re-enables the submit button on every edit.
 */
package com.velrero.blackmirror.ui.user;

import com.velrero.blackmirror.views.ClearEditText;

public final class SetNewPasswordTextListener implements ClearEditText.OnTextChangedListener {


    public final int mode;
    public final SetNewPasswordActivity activity;
    public SetNewPasswordTextListener(SetNewPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(String text) {
        final int mode = this.mode;
        final SetNewPasswordActivity activity = this.activity;
        // Both branches make the same two calls and the new text is not read, so the mode has no
        // effect on behaviour.
        switch (mode) {
            case 0:
                activity.clearErrors();
                activity.enableSubmitButton();
                break;
            default:
                activity.clearErrors();
                activity.enableSubmitButton();
                break;
        }
    }
}

/*
 * Acts as the text-change listener for the reset form's inputs and as the result listener for a
 * sent code; the type number chooses the role. Type 0, type 1 and any other value store the new
 * text into the fragment's email, code or password field respectively, then recompute whether the
 * confirm button is enabled. onResult ignores the type and its data and starts the resend
 * countdown on the fragment.
 */
package com.velrero.blackmirror.fragment.user;

import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.views.ClearEditText;

public final class EmailForgetPasswordTextWatcher implements ClearEditText.OnTextChangedListener, OnResultListener {
    public final int type;
    public final EmailForgetPasswordFragment fragment;

    public EmailForgetPasswordTextWatcher(EmailForgetPasswordFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        EmailForgetPasswordFragment target = this.fragment;
        // Blocks sending again until the countdown finishes and onCountDownFinish re-enables the
        // button.
        target.viewBinding.sendCodeButton.setEnabled(false);
        // Shows 60 right away so the label is filled before the first tick arrives.
        target.viewBinding.sendCodeButton.setText(target.getString(R.string.reset_login_password_verify_code4, 60));
        target.startCountDown();
    }

    @Override
    public void onTextChanged(String text) {
        switch (type) {
            case 0: {
                EmailForgetPasswordFragment target = this.fragment;
                // Each branch follows the same pattern: non-empty text is stored and validated,
                // while empty text stores "" and disables confirm without running validation.
                if (!TextUtils.isEmpty(text)) {
                    target.email = text;
                    if (target.isInputValid()) {
                        target.viewBinding.confirmButton.setEnabled(true);
                    } else {
                        target.viewBinding.confirmButton.setEnabled(false);
                    }
                } else {
                    target.email = "";
                    target.viewBinding.confirmButton.setEnabled(false);
                }
                return;
            }
            case 1: {
                EmailForgetPasswordFragment target = this.fragment;
                if (!TextUtils.isEmpty(text)) {
                    target.code = text;
                    if (target.isInputValid()) {
                        target.viewBinding.confirmButton.setEnabled(true);
                    } else {
                        target.viewBinding.confirmButton.setEnabled(false);
                    }
                } else {
                    target.code = "";
                    target.viewBinding.confirmButton.setEnabled(false);
                }
                return;
            }
            // Any type other than 0 or 1 lands here and is treated as the password input, which
            // initWidget registers as type 2.
            default: {
                EmailForgetPasswordFragment target = this.fragment;
                if (!TextUtils.isEmpty(text)) {
                    target.password = text;
                    if (target.isInputValid()) {
                        target.viewBinding.confirmButton.setEnabled(true);
                    } else {
                        target.viewBinding.confirmButton.setEnabled(false);
                    }
                } else {
                    target.password = "";
                    target.viewBinding.confirmButton.setEnabled(false);
                }
                return;
            }
        }
    }
}

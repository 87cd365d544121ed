/*
 * Handles the three buttons on the email password-reset screen; the integer type given at
 * construction decides which action a click runs. Type 0 reads the email and posts a send-code
 * request, type 1 reads the email, code and password and posts the reset, and any other type flips
 * the fragment's password visibility. Every branch reads and writes fields on the shared fragment,
 * so the values last taken from the inputs stay there for later validation.
 */
package com.velrero.blackmirror.fragment.user;

import android.view.View;


import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;

public final class EmailForgetPasswordClickListener implements View.OnClickListener {
    public final int type;
    public final EmailForgetPasswordFragment fragment;

    public EmailForgetPasswordClickListener(EmailForgetPasswordFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0: {
                EmailForgetPasswordFragment target = this.fragment;
                // The trimmed text replaces whatever the text watcher stored, so the request uses
                // the trimmed address.
                target.email = target.viewBinding.emailInput.getText().toString().trim();
                // Watcher type 3 is used here only as the result listener; its onResult disables
                // the send button and starts the countdown.
                EmailForgetPasswordTextWatcher resultListener = new EmailForgetPasswordTextWatcher(target, 3);
                // singletonMap is immutable, so it is copied into a HashMap before the extra keys
                // are put.
                HashMap<String, Object> params = new HashMap<>(java.util.Collections.singletonMap("email", target.email));
                params.put("type", 1);
                params.put("language", Utils.getAppLanguageCode());
                RequestHelper.post(ServerUrl.User.PostUserSendEmailCode, params, new EmailForgetPasswordFragment$1(target, target.getHostActivity(), resultListener));
                return;
            }
            case 1: {
                EmailForgetPasswordFragment target = this.fragment;
                target.email = target.viewBinding.emailInput.getText().toString().trim();
                target.code = target.viewBinding.codeInput.getText().toString().trim();
                target.password = target.viewBinding.passwordInput.getText().toString().trim();
                HashMap<String, Object> params = new HashMap<>();
                params.put("email", target.email);
                params.put("code", target.code);
                params.put("password", target.password);
                params.put("type", "email");
                RequestHelper.post(ServerUrl.User.PostUserResetPassword, params, new EmailForgetPasswordFragment$2(target, target.getHostActivity()));
                return;
            }
            default: {
                EmailForgetPasswordFragment target = this.fragment;
                // The old flag picks the icon: if the password was hidden (true), ic_eye_open is
                // shown and the field becomes visible. This matches initWidget, which maps hidden
                // to ic_eye_close.
                boolean passwordHidden = target.passwordHidden;
                target.passwordHidden = !passwordHidden;
                target.viewBinding.passwordToggle.setImageResource(passwordHidden ? R.drawable.ic_eye_open : R.drawable.ic_eye_close);
                UIUtils.setPasswordVisibility(target.viewBinding.passwordInput, !target.passwordHidden);
                return;
            }
        }
    }
}

/*
 * Handles clicks on an EmailResetFragment, with the action chosen when the listener is built.
 * Action 0 validates the typed email and requests a code, action 1 toggles password visibility,
 * and any other action submits the reset through resetPassword.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;


import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

/**
 * 统一处理点击事件
 */
public final class ResetClickListener implements View.OnClickListener {

    public final int action;
    public final EmailResetFragment owner;

    public ResetClickListener(EmailResetFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                EmailResetFragment f = owner;
                // The text is read straight from the field and trimmed, so surrounding spaces
                // never fail the email check.
                String email = f.binding.firstInput.getText().toString().trim();
                // An invalid address shows a toast and sends no request, so no countdown starts.
                if (!RegexUtils.isEmail(email)) {
                    ToastDialog2.showForCurrent(2131952326);
                    break;
                }
                // 发送验证码
                CountdownCallbackListener cb = new CountdownCallbackListener(f, 0); // 0=email
                // The request carries email, type 1 and the app language code;
                // EmailResetFragment$1 gets the countdown callback so it can start the timer once
                // the send completes.
                HashMap<String, Object> pm = new HashMap<>(java.util.Collections.singletonMap("email", email));
                pm.put("type", 1);
                pm.put("language", Utils.getAppLanguageCode());
                RequestHelper.post(ServerUrl.User.PostUserSendEmailCode, pm,
                        new EmailResetFragment$1(f, f.getActivity(), cb));
                break;
            }
            case 1: {
                EmailResetFragment f = owner;
                f.passwordVisible = !f.passwordVisible;
                f.binding.clearIcon.setImageResource(f.passwordVisible ? 2131231295 : 2131231297);
                // The helper receives the inverse of the flag: when passwordVisible becomes true
                // it is passed false.
                UIUtils.setPasswordVisibility(f.binding.secondInput, !f.passwordVisible);
                break;
            }
            default: {
                EmailResetFragment f = owner;
                // Sends the values that the text listeners last stored; all validation happens
                // inside resetPassword.
                f.resetPassword("reset password by email", f.email, f.verifyCode, f.password);
                break;
            }
        }
    }
}

/*
 * Handles the three clickable views of PhoneResetFragment, picking the action from the mode given
 * at construction: 0 requests a verification code for the entered phone, 1 flips password
 * visibility, and any other value submits the reset with the fragment's stored fields.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;


import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

public final class PhoneResetClickListener implements View.OnClickListener {
    public final int mode;
    public final PhoneResetFragment fragment;
    public PhoneResetClickListener(PhoneResetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View ignore) {
        final int mode = this.mode;
        final PhoneResetFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Reads the phone straight from the field, trimmed, rather than from
                // fragment.phone, so surrounding spaces do not fail the format check.
                String phone = fragment.binding.secondInput.getText().toString().trim();
                if (RegexUtils.isMobileSimple(phone)) {
                    CountdownCallbackListener callback = new CountdownCallbackListener(fragment, 1);
                    // singletonMap is immutable, so it is copied into a HashMap before the type
                    // and language keys are added.
                    HashMap<String, Object> params = new HashMap<>(java.util.Collections.singletonMap("phone", phone));
                    params.put("type", 1);
                    params.put("language", Utils.getAppLanguageCode());
                    // The response handler is given the fragment, its activity and a countdown
                    // callback built in mode 1.
                    RequestHelper.post(ServerUrl.User.PostUserSendCode, params, new PhoneResetFragment$1(fragment, fragment.getActivity(), callback));
                } else {
                    // For an invalid number no request is sent; only a prompt is shown.
                    ToastDialog2.showForCurrent(R.string.hint_input_phone);
                }
                break;
            case 1:
                // Flag, icon and field change together so they stay in step; the field is
                // firstInput, which is the phone form's password input.
                fragment.passwordVisible = !fragment.passwordVisible;
                fragment.binding.clearIcon.setImageResource(fragment.passwordVisible ? R.drawable.ic_password_show : R.drawable.ic_password_hide);
                UIUtils.setPasswordVisibility(fragment.binding.firstInput, !fragment.passwordVisible);
                break;
            default:
                // Submits the fragment's stored phone, code and password, not the current text of
                // the fields.
                fragment.resetPassword("reset password by phone", fragment.phone, fragment.verifyCode, fragment.password);
                break;
        }
    }
}

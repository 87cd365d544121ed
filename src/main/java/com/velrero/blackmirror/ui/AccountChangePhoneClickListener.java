/*
 * Handles taps on the change-phone screen, using the activity's countdown field as the step of the
 * flow. Mode 0 requests a verification code for the typed number and attaches an
 * AccountChangePhoneCallback, whose onResult can then advance the step. Every other mode switches
 * on the step: 10 shows the phone entry and moves to 20, 30 and 20 call changePhone with callbacks
 * of mode 0 and 1, and 40 and 21 pass the code and number to verifyAndChangePhone. The steps that
 * follow a changePhone call are set in AccountChangePhoneCallback.onSuccess.
 */
package com.velrero.blackmirror.ui;

import android.text.TextUtils;
import android.view.View;

import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

import app.databinding.AccountChangePhoneBinding;

public final class AccountChangePhoneClickListener implements View.OnClickListener {
    /**
     * 0 sends a code; any other value runs the step switch.
     */
    public final int mode;
    public final AccountChangePhoneActivity mActivity;

    public AccountChangePhoneClickListener(AccountChangePhoneActivity activity, int mode) {
        this.mode = mode;
        this.mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountChangePhoneActivity localActivity = this.mActivity;

        switch (mode) {
            case 0: {
                int i = AccountChangePhoneActivity.requestCode;
                String number = ((AccountChangePhoneBinding) localActivity.viewBinding).etPhone.getText().toString();
                // Only this callback's onResult handles the send-code reply; its mode plays no
                // part there.
                AccountChangePhoneCallback callback = new AccountChangePhoneCallback(localActivity, 2);

                // Body is phone, type 0 and the language code, copied out of the immutable
                // singletonMap first; no token is passed.
                HashMap<String, Object> paramsMap = new HashMap<>(java.util.Collections.singletonMap("phone", number));
                paramsMap.put("type", 0);
                paramsMap.put("language", Utils.getAppLanguageCode());
                
                RequestHelper.post(ServerUrl.User.PostUserSendCode, paramsMap, new AccountChangePhoneActivity$2(localActivity, localActivity, callback));
                return;
            }
            default:
                // Act on the current step of the change-phone flow
                switch (localActivity.countdown) {
                    case 30:
                        // Step 30: nothing is sent unless isPhoneValid passes; the mode 0 callback
                        // then moves to step 40 on success.
                        if (localActivity.isPhoneValid()) {
                            localActivity.changePhone(new AccountChangePhoneCallback(localActivity, 0));
                        }
                        break;
                    case 40: {
                        String number = ((AccountChangePhoneBinding) localActivity.viewBinding).etCode.getText().toString();
                        // Step 40 demands a code that passes Utils.isVerifyCodeValid; step 21
                        // below only demands a non-empty one.
                        boolean cond1 = !Utils.isVerifyCodeValid(number);
                        if (cond1) {
                            ToastDialog2.showForCurrent(2131953207);
                        } else {
                            String phoneNumber = ((AccountChangePhoneBinding) localActivity.viewBinding).etPhone.getText().toString();
                            localActivity.verifyAndChangePhone(number, phoneNumber);
                        }
                        break;
                    }
                    // Step 21: etCode is read twice, once for the check and once for the call.
                    case 21: {
                        boolean cond2 = !TextUtils.isEmpty(((AccountChangePhoneBinding) localActivity.viewBinding).etCode.getText().toString());
                        if (cond2) {
                            String verifyCode = ((AccountChangePhoneBinding) localActivity.viewBinding).etCode.getText().toString();
                            String phoneNumber = ((AccountChangePhoneBinding) localActivity.viewBinding).etPhone.getText().toString();
                            localActivity.verifyAndChangePhone(verifyCode, phoneNumber);
                        } else {
                            ToastDialog2.showForCurrent(2131952339);
                        }
                        break;
                    }
                    case 20:
                        // Step 20: the mode 1 callback also rejects a number equal to the stored
                        // one before moving to step 21.
                        boolean cond3 = localActivity.isPhoneValid();
                        if (cond3) {
                            localActivity.changePhone(new AccountChangePhoneCallback(localActivity, 1));
                        }
                        break;
                    // Step 10: reveal the phone entry, hide the current-number views and move to
                    // 20 so the next tap runs the changePhone check.
                    case 10:
                        ((AccountChangePhoneBinding) localActivity.viewBinding).llPhone.setVisibility(View.VISIBLE);
                        ((AccountChangePhoneBinding) localActivity.viewBinding).ll.setVisibility(View.GONE);
                        ((AccountChangePhoneBinding) localActivity.viewBinding).tvPhone.setVisibility(View.GONE);
                        ((AccountChangePhoneBinding) localActivity.viewBinding).tvNext.setText(2131952646);
                        localActivity.countdown = 20;
                        ((AccountChangePhoneBinding) localActivity.viewBinding).tvTip.setVisibility(View.VISIBLE);
                        ((AccountChangePhoneBinding) localActivity.viewBinding).tvTip.setText(2131951919);
                        break;
                    // Any other step value ignores the tap.
                    default:
                        break;
                }
                break;
        }
    }
}

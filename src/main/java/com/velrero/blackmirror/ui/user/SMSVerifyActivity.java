/*
 * Lets the user enter a verification code already sent to an account and passes it on to the
 * new-password step. initArgs reads the account, channel and purpose from the extras and returns
 * false for an empty account. initWidget wires the back, confirm, resend and code-field events to
 * listener objects that are given this activity, then starts the countdown. While the countdown
 * runs, the resend link is disabled and shows the seconds left. onResendClick asks the server for
 * a new code by e-mail or phone, and onConfirmClick checks the code format locally before moving
 * on.
 */
package com.velrero.blackmirror.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.databinding.SmsVerifyBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

/**
 * Entry of the verification code sent by ForgetPasswordActivity. Extras: extra_phone_number (the
 * phone number or e-mail address), extra_verify_channel (2 e-mail, else phone) and
 * extra_verify_purpose (2 password reset). Confirming hands account and code on to
 * SetNewPasswordActivity, which submits them with the new password.
 */
public class SMSVerifyActivity extends BaseActivity<SmsVerifyBinding> {
    /**
     * These defaults apply only until initArgs overwrites all three from the extras.
     */
    public String account = "";
    public int verifyChannel = 1;
    public int verifyPurpose = 2;

    @Override
    public ViewBinding getViewBinding() {
        return SmsVerifyBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        account = bundle.getString("extra_phone_number", "");
        verifyChannel = bundle.getInt("extra_verify_channel", 1);
        verifyPurpose = bundle.getInt("extra_verify_purpose", 2);
        // A missing or empty account makes initArgs return false.
        return !TextUtils.isEmpty(account);
    }

    @Override
    public void initWidget() {
        viewBinding.tvAccount.setText(account);
        viewBinding.ivBack.setOnClickListener(new SMSVerifyClickListener(this, 2));
        viewBinding.btnConfirm.setOnClickListener(new SMSVerifyClickListener(this, 0));
        viewBinding.tvResend.setOnClickListener(new SMSVerifyClickListener(this, 1));
        viewBinding.etCode.setOnFocusChangeListener(new SMSVerifyFocusListener(this));
        viewBinding.etCode.setOnLongClickListener(new SMSVerifyLongClickListener());
        viewBinding.etCode.setOnTouchListener(new SMSVerifyTouchListener(this));
        // The code was sent by the screen before this one.
        viewBinding.tvResend.setEnabled(false);
        startCountDown();
    }

    public void onConfirmClick() {
        // The entry is trimmed, so surrounding spaces do not fail the format check. The code is
        // not sent to the server here; it travels on in the intent.
        String code = viewBinding.etCode.getText().toString().trim();
        if (!Utils.isVerifyCodeValid(code)) {
            ToastDialog2.showForCurrent(R.string.verify_code_invalid);
            return;
        }
        // Only account, code and channel are passed on, not verifyPurpose. This screen then
        // finishes, so going back from the next screen skips it.
        Intent intent = new Intent(this, SetNewPasswordActivity.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_verify_code", code);
        intent.putExtra("extra_verify_channel", verifyChannel);
        startActivity(intent);
        finish();
    }

    public static void onResendClick(SMSVerifyActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        // The key follows the channel. A channel of 2 sends the account as email to
        // PostUserSendEmailCode, and any other value sends it as phone to PostUserSendCode.
        params.put(activity.verifyChannel == 2 ? "email" : "phone", activity.account);
        params.put("type", 1);
        params.put("language", Utils.getAppLanguageCode());
        String url = activity.verifyChannel == 2 ? ServerUrl.User.PostUserSendEmailCode : ServerUrl.User.PostUserSendCode;
        RequestHelper.post(url, params, new CallbackListener<VerifyCodeBean>(activity) {
            @Override
            public void onSuccess(VerifyCodeBean response) {
                // Only a non-null response whose isSuccess is true disables the link and restarts
                // the countdown. A null or failed response is turned into a message by
                // VerifyErrorCodeUtils, and the link stays enabled.
                if (response != null && response.isSuccess()) {
                    activity.viewBinding.tvResend.setEnabled(false);
                    activity.startCountDown();
                } else {
                    ToastDialog2.showMessage(activity, VerifyErrorCodeUtils.getSendCodeErrorMessage(response));
                }
            }
        });
    }

    public void onBackClick() {
        finish();
    }

    /** Keeps the keyboard up while the code field has focus. */
    public static void onCodeFocusChanged(SMSVerifyActivity activity) {
        if (activity.viewBinding.etCode.hasFocus()) {
            UIUtils.showSoftKeyboard(activity);
        }
    }

    /** The field's own touch handling (selection, paste menu) is replaced by focus and keyboard. */
    public static void onCodeTouch(SMSVerifyActivity activity, View view, MotionEvent event) {
        // Only ACTION_UP acts, so one tap requests focus and shows the keyboard once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.requestFocus();
            UIUtils.showSoftKeyboard(activity);
        }
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division cuts the remaining time to whole seconds; for example, 59999 ms shows
        // 59.
        viewBinding.tvResend.setText(getString(R.string.timing_format, millisUntilFinished / 1000));
    }

    @Override
    public void onCountDownFinish() {
        super.onCountDownFinish();
        // The link is enabled again and its label goes back from the seconds count to the get-code
        // text.
        viewBinding.tvResend.setEnabled(true);
        viewBinding.tvResend.setText(R.string.get_verify_code);
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled before super.onDestroy, so no later tick or finish writes to
        // this activity's views.
        cancelCountDown();
        super.onDestroy();
    }
}

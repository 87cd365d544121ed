/*
 * Lets the user bind an email address or replace the one already bound, using a verification code.
 * initArgs reads the current address, and initWidget picks the layout from it: new-address fields
 * when it is empty, the old address with a next button otherwise. initWidget also seeds
 * countdownSeconds, which the field's comment calls the step state; it is set to 30 or 10 here and
 * to 40 or 21 by the numbered listener classes. Both buttons share one click listener class, told
 * apart by code 0 or 1. submitNewEmail posts the final change, and the countdown hooks turn the
 * send-code button into a seconds display and back.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ClearEditText;

import java.util.HashMap;

import app.databinding.AccountChangeEmailBinding;
import androidx.viewbinding.ViewBindings;

public class AccountChangeEmailActivity extends BaseActivity<AccountChangeEmailBinding> {
    /**
     * Callback run only when the server confirms a request succeeded; $1 and $2 implement it to
     * advance the screen.
     */
    public interface OnCheckEmailAvailableListener {
        void onSuccess();
    }


    public static final int DEFAULT_VALUE = 0;
    /**
     * 需要显示在界面上的已绑定邮箱地址
     */
    public String email;
    /**
     * 当前所处的修改步骤状态
     */
    public int countdownSeconds;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // All eight views are required; missingId trails the lookups so the exception names the
        // first absent one.
        View view = LayoutInflater.from(this).inflate(2131558443, null, false);
        // 依次查找必需的视图，缺失时抛出异常
        int missingId = 2131361955;
        TextView oldEmailText = (TextView) ViewBindings.findChildViewById(view, 2131361955);
        if (oldEmailText != null) {
            missingId = 2131362327;
            ClearEditText emailEdit = (ClearEditText) ViewBindings.findChildViewById(view, 2131362327);
            if (emailEdit != null) {
                missingId = 2131362345;
                ClearEditText codeEdit = (ClearEditText) ViewBindings.findChildViewById(view, 2131362345);
                if (codeEdit != null) {
                    missingId = 2131362775;
                    LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362775);
                    if (emailLayout != null) {
                        missingId = 2131362840;
                        LinearLayout codeLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362840);
                        if (codeLayout != null) {
                            missingId = 2131363629;
                            TextView sendCodeText = (TextView) ViewBindings.findChildViewById(view, 2131363629);
                            if (sendCodeText != null) {
                                missingId = 2131363704;
                                TextView confirmText = (TextView) ViewBindings.findChildViewById(view, 2131363704);
                                if (confirmText != null) {
                                    missingId = 2131363709;
                                    TextView emailHintText = (TextView) ViewBindings.findChildViewById(view, 2131363709);
                                    if (emailHintText != null) {
                                        // The root view is cast to LinearLayout, so a layout with
                                        // a different root type fails here with a
                                        // ClassCastException.
                                        return new AccountChangeEmailBinding((LinearLayout) view, oldEmailText, emailEdit,
                                                codeEdit, emailLayout, codeLayout, sendCodeText, confirmText, emailHintText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final boolean initArgs(Bundle bundle) {
        // Bundle.getString returns null when the key is missing, and initWidget treats that the
        // same as an empty string.
        email = bundle.getString("email");
        return super.initArgs(bundle);
    }


    @Override
    public final void initWidget() {
        // Empty or null means nothing is bound yet, so the new-address row and hint are shown
        // straight away.
        if (TextUtils.isEmpty(email)) {
            // 如果没有传邮箱，说明是新绑定
            countdownSeconds = 30;
            ((AccountChangeEmailBinding) viewBinding).emailLayout.setVisibility(View.VISIBLE);
            ((AccountChangeEmailBinding) viewBinding).confirmText.setText(R.string.account_add_email);
            ((AccountChangeEmailBinding) viewBinding).emailHintText.setVisibility(View.VISIBLE);
            ((AccountChangeEmailBinding) viewBinding).emailHintText.setText(R.string.account_new_email_hint);
            ((AccountChangeEmailBinding) viewBinding).oldEmailText.setVisibility(View.GONE);
            ((AccountChangeEmailBinding) viewBinding).codeLayout.setVisibility(View.GONE);
        } else {
            // With an existing address, only the old address and a next button are shown; the code
            // row stays hidden until a check succeeds.
            countdownSeconds = 10;
            ((AccountChangeEmailBinding) viewBinding).emailLayout.setVisibility(View.GONE);
            ((AccountChangeEmailBinding) viewBinding).emailHintText.setVisibility(View.GONE);
            ((AccountChangeEmailBinding) viewBinding).oldEmailText.setVisibility(View.VISIBLE);
            ((AccountChangeEmailBinding) viewBinding).codeLayout.setVisibility(View.GONE);
            ((AccountChangeEmailBinding) viewBinding).oldEmailText.setText(getString(R.string.account_old_email_hint, email));
            ((AccountChangeEmailBinding) viewBinding).confirmText.setText(R.string.word_next);
        }
        ((AccountChangeEmailBinding) viewBinding).sendCodeText.setOnClickListener(new AccountChangeEmailClickListener(AccountChangeEmailActivity.this, DEFAULT_VALUE));
        ((AccountChangeEmailBinding) viewBinding).confirmText.setOnClickListener(new AccountChangeEmailClickListener(AccountChangeEmailActivity.this, 1));
    }


    /**
     * Sends the entered code and the new address with the user's token;
     * AccountChangeEmailActivity$5 handles the reply.
     */
    public final void submitNewEmail(String code, String newEmail) {
        LogUtils.logi(TAG, "提交：" + newEmail);
        HashMap<String, Object> params = new HashMap<>();
        params.put("new_email", newEmail);
        params.put("code", code);
        RequestHelper.post(ServerUrl.User.PostUserModifyEmail, params, Utils.getToken(), new AccountChangeEmailActivity$5(this, this));
    }


    @Override
    public final void onCountDownFinish() {
        super.onCountDownFinish();
        // Skips view updates while the activity is closing.
        if (!isFinishing()) {
            //结束倒计时,恢复重新获取验证码功能
            ((AccountChangeEmailBinding) viewBinding).sendCodeText.setEnabled(true);
            ((AccountChangeEmailBinding) viewBinding).sendCodeText.setText(R.string.login_resend);
        }
    }


    @Override
    public final void onCountDownTick(long millisUntilFinished) {
        super.onCountDownTick(millisUntilFinished);
        // Integer division truncates, so 39500 ms left shows as 39.
        if (!isFinishing()) {
            ((AccountChangeEmailBinding) viewBinding).sendCodeText.setText(getString(R.string.login_again, millisUntilFinished / 1000));
        }
    }
}

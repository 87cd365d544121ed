/*
 * Lets a user link a phone number or an email address to an existing account, then enters the app.
 * initArgs reads the user info and sets the phone-or-email mode, which then decides the account
 * hint, the validation rule, the send-code endpoint and the parameter names in both requests.
 * UserBindAccountClickListener and UserBindAccountTextWatcher, created with type numbers in
 * initWidget, call back into the static helpers and instance methods here. These keep the account
 * and verifyCode fields current and enable confirm only when isInputValid passes. A sent code
 * starts the inherited countdown, and a successful bind is handled by UserBindAccountActivity$2,
 * which stores the user and closes this screen.
 */
package com.velrero.blackmirror.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.HeaderView;

import app.databinding.UserBindAccountBinding;

import java.util.HashMap;

public class UserBindAccountActivity extends BaseActivity<UserBindAccountBinding> {
    public static final int REQUEST_CODE = 0;

    public UserInfoBean userInfo;
    /**
     * True binds a phone number; false binds an email address.
     */
    public boolean bindByPhone;

    public boolean passwordHidden = true;
    public String account;
    public String verifyCode;

    /**
     * Static so the click listener can flip the flag and then sync the icon and the input: hidden
     * shows ic_eye_close and masks the password.
     */
    public static void togglePasswordVisibility(UserBindAccountActivity activity) {
        // 切换显示/隐藏状态
        activity.passwordHidden = !activity.passwordHidden;

        // 更新图标状态
        activity.viewBinding.passwordToggle.setImageResource(activity.passwordHidden ?
                R.drawable.ic_eye_close :
                R.drawable.ic_eye_open);

        // 更新密码框可见性
        UIUtils.setPasswordVisibility(activity.viewBinding.passwordInput, !activity.passwordHidden);
    }


    @Override
    public final UserBindAccountBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558493, null, false);
        // 依次查找必需的子视图，缺失时报告对应的 ID
        int missingId = 2131362047;
        if ((CardView) ViewBindings.findChildViewById(view, 2131362047) != null) {
            missingId = 2131362324;
            ClearEditText accountInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362324);
            if (accountInput != null) {
                missingId = 2131362337;
                ClearEditText passwordInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362337);
                if (passwordInput != null) {
                    missingId = 2131362345;
                    ClearEditText codeInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362345);
                    if (codeInput != null) {
                        missingId = 2131362456;
                        // The header must be present but is not passed to the binding.
                        if ((HeaderView) ViewBindings.findChildViewById(view, 2131362456) != null) {
                            missingId = 2131362587;
                            ImageView passwordToggle = (ImageView) ViewBindings.findChildViewById(view, 2131362587);
                            if (passwordToggle != null) {
                                missingId = 2131363504;
                                TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, 2131363504);
                                if (confirmButton != null) {
                                    missingId = 2131363629;
                                    TextView sendCodeButton = (TextView) ViewBindings.findChildViewById(view, 2131363629);
                                    if (sendCodeButton != null) {
                                        return new UserBindAccountBinding((LinearLayout) view, accountInput, passwordInput,
                                                codeInput, passwordToggle, confirmButton, sendCodeButton);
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
        // The bundle must carry the user info under "UserInfoBean"; its id later gates submitBind.
        userInfo = (UserInfoBean) bundle.getSerializable("UserInfoBean");
        //判断绑定方式
        bindByPhone = bundle.getBoolean("isBindPhone");
        //按应用语言决定绑定方式
        bindByPhone = Utils.isChineseAppLanguage();
        return super.initArgs(bundle);
    }

    @Override
    public final void initWidget() {
        // 创建按钮背景
        int normalColor = Color.parseColor("#272727");

        GradientDrawable buttonDrawable = DrawableUtils.createDrawable(
                Color.TRANSPARENT,
                normalColor,
                UIUtils.dp2px(1.0F),
                UIUtils.dp2px(8.0F),
                UIUtils.dp2px(30.0F)
        );

        viewBinding.sendCodeButton.setBackground(buttonDrawable);
        viewBinding.passwordToggle.setImageResource(passwordHidden ? R.drawable.ic_eye_close : R.drawable.ic_eye_open);
        // The hint follows the mode, so the user sees the phone or email prompt that matches the
        // validation rule.
        viewBinding.accountInput.setHint(bindByPhone ? R.string.rigister_account_hint3 : R.string.rigister_account_hint2);
        UIUtils.setPasswordVisibility(viewBinding.passwordInput, !passwordHidden);

        viewBinding.passwordToggle.setOnClickListener(new UserBindAccountClickListener(this, 0));
        viewBinding.sendCodeButton.setOnClickListener(new UserBindAccountClickListener(this, 1));
        viewBinding.confirmButton.setOnClickListener(new UserBindAccountClickListener(this, 2));
        // Stays disabled until the watchers have seen a valid account and code.
        viewBinding.confirmButton.setEnabled(false);

        viewBinding.accountInput.setOnTextChangedListener(new UserBindAccountTextWatcher(this, 0));
        viewBinding.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        viewBinding.codeInput.setOnTextChangedListener(new UserBindAccountTextWatcher(this, 1));
    }

    public final void submitBind() {
        // Without user info, or with an id of 0 or less, the click does nothing and no request is
        // sent.
        if (userInfo != null && userInfo.getId() > 0) {
            // The inputs are re-read and trimmed here, replacing the untrimmed values the watchers
            // stored.
            account = viewBinding.accountInput.getText().toString().trim();
            verifyCode = viewBinding.codeInput.getText().toString().trim();
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", userInfo.getId());
            if (bindByPhone) {
                params.put("phone", account);
            } else {
                params.put("email", account);
            }
            params.put("code", verifyCode);
            // The type string repeats the mode; for example, phone mode sends user_id, phone, code
            // and type "phone".
            params.put("type", bindByPhone ? "phone" : "email");
            RequestHelper.post(ServerUrl.User.PostUserBindAccount, params, new UserBindAccountActivity$2(this, this, false));
        }
    }

    public final boolean isInputValid() {
        boolean accountIsValid = (bindByPhone && RegexUtils.isMobileSimple(account)) || (!bindByPhone && RegexUtils.isEmail(account));
        boolean verifyCodeIsValid = Utils.isVerifyCodeValid(verifyCode);
        return accountIsValid && verifyCodeIsValid;
    }

    /**
     * Sends a code to the typed account. The callback passes a successful response to a type 2
     * watcher, whose onResult runs onSendCodeSuccess.
     */
    public final void sendVerifyCode() {
        account = viewBinding.accountInput.getText().toString().trim();
        UserBindAccountTextWatcher resultListener = new UserBindAccountTextWatcher(this, 2);
        HashMap<String, Object> params = new HashMap<>();
        String postUrl;
        if (bindByPhone) {
            params.put("phone", account);
            postUrl = ServerUrl.User.PostUserSendCode;
        } else {
            params.put("email", account);
            postUrl = ServerUrl.User.PostUserSendEmailCode;
        }
        // Sends type 0 here, while the password-reset flow sends 1 for its email code.
        params.put("type", 0);
        params.put("language", Utils.getAppLanguageCode());
        RequestHelper.post(postUrl, params, new UserBindAccountActivity$1(this, this, resultListener));
    }

    @Override
    public final void onCountDownTick(long millesUntilFinished) {
        // The superclass runs first, before the label changes.
        super.onCountDownTick(millesUntilFinished);
        // Label changes are skipped once the activity is finishing.
        if (!isFinishing()) {
            // Converts to seconds the same way as the reset screen: 30999 ms shows as 30.
            viewBinding.sendCodeButton.setText(getString(R.string.reset_login_password_verify_code4, millesUntilFinished / 1000));
        }
    }

    @Override
    public final void onCountDownFinish() {
        super.onCountDownFinish();
        if (!isFinishing()) {
            viewBinding.sendCodeButton.setEnabled(true);
            viewBinding.sendCodeButton.setText(R.string.area_code_hint);
        }
    }

    /**
     * Empty text stores "" and disables confirm directly; otherwise the code is stored and confirm
     * follows isInputValid.
     */
    public static void onVerifyCodeChanged(UserBindAccountActivity activity, String verifyCode) {
        if (!TextUtils.isEmpty(verifyCode)) {
            activity.verifyCode = verifyCode;
            if (activity.isInputValid()) {
                activity.viewBinding.confirmButton.setEnabled(true);
            } else {
                activity.viewBinding.confirmButton.setEnabled(false);
            }
        } else {
            activity.verifyCode = "";
            activity.viewBinding.confirmButton.setEnabled(false);
        }
    }

    /**
     * Mirrors onVerifyCodeChanged for the account field.
     */
    public static void onAccountChanged(UserBindAccountActivity activity, String account) {
        if (!TextUtils.isEmpty(account)) {
            activity.account = account;
            if (activity.isInputValid()) {
                activity.viewBinding.confirmButton.setEnabled(true);
            } else {
                activity.viewBinding.confirmButton.setEnabled(false);
            }
        } else {
            activity.account = "";
            activity.viewBinding.confirmButton.setEnabled(false);
        }
    }

    public static void onSendCodeSuccess(UserBindAccountActivity activity) {
        activity.viewBinding.sendCodeButton.setEnabled(false);
        // The label shows 60 immediately, before the first tick replaces it.
        activity.viewBinding.sendCodeButton.setText(activity.getString(R.string.reset_login_password_verify_code4, 60));
        activity.startCountDown();
    }
}

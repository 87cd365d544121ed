/*
 * Keeps the form state in three string fields that text listeners on each input keep in step.
 * Every change rechecks all three through isInputValid, and the done button is enabled only when
 * all three pass. The fetch-code button posts the email, and only a successful reply disables the
 * button and starts the base class countdown, whose tick and finish hooks rewrite its label and
 * enable it again. The done button reads the inputs again, trims them and posts them with type
 * "email", while the login link just finishes the host activity.
 */
package com.velrero.blackmirror.fragment.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.FragmentEmailRegisterBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;
import com.velrero.blackmirror.ui.user.UserInfoEditActivity;

import java.util.HashMap;
import java.util.Map;
import com.velrero.blackmirror.config.ApiConfig;

/**
 * Sign-up by email. The user requests a code, then submits the email, the code and a password. On
 * success the token and the user are saved and the profile editor opens.
 */
public class EmailRegisterFragment extends BaseViewBindingFragment<FragmentEmailRegisterBinding> {

    /**
     * Filled by the input's text listener and reset when the input is cleared. register and the
     * fetch-code click overwrite it with the trimmed input text.
     */
    private String email;
    private String verifyCode;
    private String password;
    /**
     * Starts true. While the password is hidden the icon is ic_show_password, and while it is
     * shown the icon is ic_hide_password.
     */
    private boolean passwordHidden = true;

    /**
     * Posts the email with type 0. callback runs only on a successful reply, a failed reply shows
     * its message, and a null bean does nothing.
     */
    private void sendVerifyCode(String email, OnResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("type", 0);
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/send/email/code",
                params,
                new CallbackListener<VerifyCodeBean>(getActivity()) {
                    @Override
                    public void onSuccess(VerifyCodeBean bean) {
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                if(callback != null) {
                                    callback.onResult(bean);
                                }
                            } else {
                                ToastUtils.showMsg(getContext(), bean.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Evaluates all three checks and passes only when each one holds.
     */
    private boolean isInputValid() {
        boolean emailRight = RegexUtils.isEmail(email);
        boolean codeRight = Utils.isVerifyCodeValid(verifyCode);
        boolean passwordRight = Utils.isPasswordValid(password);
        return emailRight && codeRight && passwordRight;
    }

    public EmailRegisterFragment() {

    }

    public static EmailRegisterFragment newInstance() {
        Bundle args = new Bundle();
        EmailRegisterFragment fragment = new EmailRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text listeners store the text untrimmed, so the values are read again and trimmed here
     * so that surrounding spaces are not sent.
     */
    private void register() {
        email = binding.etEmail.getText().toString().trim();
        verifyCode = binding.etVerifyCode.getText().toString().trim();
        password = binding.etPassword.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", verifyCode);
        params.put("password", password);
        params.put("type", "email");
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/register",
                params,
                new CallbackListener<UserInfoBean>(getActivity()) {
                    @Override
                    public void onSuccess(UserInfoBean bean) {
                        if (bean.isSuccess()) {
                            // The token and then the user are stored (as a login does) before the
                            // profile editor starts and before the other activities are closed.
                            saveToken(bean.getToken());
                            Utils.setUserInfoBean(bean);
                            ToastUtils.showMsg(getContext(), R.string.signup_account_success);
                            // Stops the resend countdown before this screen is left.
                            cancelCountDown();
                            UserInfoEditActivity.start(getContext(), true);
                            ActivityStack.getInstance().finishAll();
                        } else {
                            ToastUtils.showMsg(getContext(), bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected FragmentEmailRegisterBinding createBinding(LayoutInflater inflater) {
        return FragmentEmailRegisterBinding.inflate(inflater);
    }

    /**
     * mills is divided by 1000 to give whole seconds, so 42500 shows as 42. The guard keeps the
     * views from being touched once the activity is gone or finishing.
     */
    @Override
    protected void onCountDownTick(long mills) {
        super.onCountDownTick(mills);
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        binding.tvFetchVerifyCode.setText(getString(R.string.resend_verify_code, mills / 1000));
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        return super.parseArguments(bundle);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void initView() {
        super.initView();
        GradientDrawable bg = DrawableUtils.createDrawable(Color.TRANSPARENT,
                            Color.parseColor("#272727"),
                            UIUtils.dp2px(1.0F), UIUtils.dp2px(8.0F), UIUtils.dp2px(30.0F));
        binding.tvFetchVerifyCode.setBackground(bg);
        // 输入密码可见性
        binding.ivHidePassword.setImageResource(passwordHidden ? R.drawable.ic_show_password : R.drawable.ic_hide_password);
        // Applies the starting state so that the field and the icon agree before the first tap.
        UIUtils.setPasswordVisibility(binding.etPassword, !passwordHidden);
        // Each tap flips the flag and then reapplies the icon and the visibility in the same order
        // as at startup.
        binding.ivHidePassword.setOnClickListener(v -> {
            passwordHidden = !passwordHidden;
            binding.ivHidePassword.setImageResource(passwordHidden ? R.drawable.ic_show_password : R.drawable.ic_hide_password);
            UIUtils.setPasswordVisibility(binding.etPassword, !passwordHidden);
        });

        // The email is sent after trimming but without the isInputValid check. A failed reply only
        // shows a message and leaves the button enabled.
        binding.tvFetchVerifyCode.setOnClickListener(v -> {
            // 获取验证码
            email = binding.etEmail.getText().toString().trim();
            sendVerifyCode(email, o -> {
                // Disabled and labeled with 60 at once, so the label is right before the first
                // tick replaces it. onCountDownFinish enables it again.
                binding.tvFetchVerifyCode.setEnabled(false);
                binding.tvFetchVerifyCode.setText(getString(R.string.resend_verify_code, 60));
                startCountDown();
            });
        });

        binding.tvDone.setOnClickListener(v -> register());
        // Finishes the host activity rather than opening a new screen.
        binding.tvLogin.setOnClickListener(v -> {
            if(getActivity() != null) {
                getActivity().finish();
            }
        });
        // Stays disabled until a text listener finds all three fields valid.
        binding.tvDone.setEnabled(false);
        // All three listeners follow the same pattern: store the text, then enable the button and
        // return if every field is valid, and otherwise disable it. Clearing the password after
        // all fields were valid resets it and disables the button.
        binding.etEmail.setOnTextChangedListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                email = text;
                if (isInputValid()) {
                    binding.tvDone.setEnabled(true);
                    return;
                }
            } else {
                email = "";
            }
            binding.tvDone.setEnabled(false);
        });
        // Limits the code input to 6 characters as it is typed.
        binding.etVerifyCode.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        binding.etVerifyCode.setOnTextChangedListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                verifyCode = text;
                if (isInputValid()) {
                    binding.tvDone.setEnabled(true);
                    return;
                }
            } else {
                verifyCode = "";
            }
            binding.tvDone.setEnabled(false);
        });
        // Limits the password input to 20 characters.
        binding.etPassword.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        binding.etPassword.setOnTextChangedListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                password = text;
                if (isInputValid()) {
                    binding.tvDone.setEnabled(true);
                    return;
                }
            } else {
                password = "";
            }
            binding.tvDone.setEnabled(false);
        });
    }

    /**
     * Uses the same guard as onCountDownTick, then enables the button again and restores its
     * original label.
     */
    @Override
    protected void onCountDownFinish() {
        super.onCountDownFinish();
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        binding.tvFetchVerifyCode.setEnabled(true);
        binding.tvFetchVerifyCode.setText(R.string.get_verify_code);
    }
}

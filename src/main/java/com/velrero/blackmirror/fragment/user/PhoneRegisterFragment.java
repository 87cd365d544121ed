/*
 * Registers a new account by phone. The user requests a verification code, then submits it with a
 * password to the register endpoint. Text listeners store each field and enable the Done button
 * only while the phone, code and password all validate. A confirmed code request disables the
 * fetch button and starts the inherited countdown, whose tick and finish callbacks update that
 * button. A successful registration saves the returned token and user and stops the countdown. It
 * then opens the profile edit screen, and the login link just finishes the host activity.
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
import com.velrero.blackmirror.databinding.FragmentPhoneRegisterBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;
import com.velrero.blackmirror.ui.user.UserInfoEditActivity;

import java.util.HashMap;
import java.util.Map;
import com.velrero.blackmirror.config.ApiConfig;

public class PhoneRegisterFragment extends BaseViewBindingFragment<FragmentPhoneRegisterBinding> {

    /**
     * Holds the raw text from its listener, or "" once the field is emptied; the fetch click and
     * submitRegister overwrite it with the trimmed field text.
     */
    private String phone;

    /**
     * Set the same way as phone; the field's filter caps it at 6 characters.
     */
    private String verifyCode;

    /**
     * Set the same way as phone; the field's filter caps it at 20 characters.
     */
    private String password;

    /**
     * Starts true, so initView first masks the password field and shows the visibility-off icon;
     * each icon click flips it.
     */
    private boolean passwordHidden = true;

    /**
     * Posts the phone with type 0, where the password-reset screen sends 1 to the same endpoint.
     * The callback runs only on a non-null, successful response; a failed response toasts its
     * message, and a null response does nothing.
     */
    private void sendVerifyCode(String phone, OnResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 0);
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/send/code", params, new CallbackListener<VerifyCodeBean>(getActivity()) {
            @Override
            public void onSuccess(VerifyCodeBean bean) {
                if (bean != null) {
                    if (bean.isSuccess()) {
                        if (callback != null) {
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
     * Reads the three fields rather than parameters, so a listener must store its text before
     * calling this; true only when all three checks pass.
     */
    private boolean isInputValid() {
        boolean phoneValid = RegexUtils.isMobileSimple(phone);
        boolean verifyValid = Utils.isVerifyCodeValid(verifyCode);
        boolean passwordValid = Utils.isPasswordValid(password);
        return phoneValid && verifyValid && passwordValid;
    }

    /**
     * Arguments are an empty Bundle.
     */
    public static PhoneRegisterFragment newInstance() {
        Bundle args = new Bundle();
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-reads and trims every input instead of using the listener-stored values, so surrounding
     * spaces are not sent. The type is the string "phone", unlike the integer type of the code
     * request.
     */
    private void submitRegister() {
        phone = binding.etPhoneNumber.getText().toString().trim();
        verifyCode = binding.etVerifyCode.getText().toString().trim();
        password = binding.etPassword.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("password", password);
        params.put("type", "phone");
        // The response is parsed as UserInfoBean because a successful registration returns the
        // token and user data that the success branch stores.
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/register", params, new CallbackListener<UserInfoBean>(getActivity()) {
            @Override
            public void onSuccess(UserInfoBean bean) {
                if (bean.isSuccess()) {
                    // The returned token and then the user are saved (as a login does) before
                    // any navigation happens.
                    PhoneRegisterFragment.this.saveToken(bean.getToken());
                    Utils.setUserInfoBean(bean);
                    ToastUtils.showMsg(getContext(), R.string.tip_register_success);
                    // Cancelled before leaving, so countdown callbacks stop while this screen is
                    // being finished.
                    PhoneRegisterFragment.this.cancelCountDown();
                    // Opens the profile edit screen first, then asks ActivityStack to finish its
                    // activities.
                    UserInfoEditActivity.start(getContext(), true);
                    ActivityStack.getInstance().finishAll();
                } else {
                    // A failed registration only shows the server's message; the inputs and
                    // countdown are left as they are.
                    ToastUtils.showMsg(getContext(), bean.getMessage());
                }
            }
        });
    }

    @Override
    protected FragmentPhoneRegisterBinding createBinding(LayoutInflater inflater) {
        return FragmentPhoneRegisterBinding.inflate(inflater);
    }

    /**
     * Shows whole seconds left: millis / 1000 truncates, so 59,400 ms displays 59. The update is
     * skipped once the host activity is gone or finishing.
     */
    @Override
    protected void onCountDownTick(long millis) {
        super.onCountDownTick(millis);
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding.tvFetchVerifyCode.setText(getString(R.string.timing_format, millis / 1000));
        }
    }

    @Override
    protected boolean parseArguments(Bundle argument) {
        return super.parseArguments(argument);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void initView() {
        super.initView();
        // Background for the fetch button, built from a transparent color, #272727 and three dp
        // sizes converted to pixels.
        GradientDrawable bg = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.parseColor("#272727"),
                UIUtils.dp2px(1.0F), UIUtils.dp2px(8.0F), UIUtils.dp2px(30.0F));
        binding.tvFetchVerifyCode.setBackground(bg);
        binding.ivHidePassword.setImageResource(passwordHidden ? R.drawable.icon_visibility_off : R.drawable.icon_visibility);
        UIUtils.setPasswordVisibility(binding.etPassword, !passwordHidden);
        binding.ivHidePassword.setOnClickListener(v -> {
            passwordHidden = !passwordHidden;
            binding.ivHidePassword.setImageResource(passwordHidden ? R.drawable.icon_visibility_off : R.drawable.icon_visibility);
            UIUtils.setPasswordVisibility(binding.etPassword, !passwordHidden);
        });
        // The button is disabled and set to 60 only after the server confirms the send; countdown
        // ticks then replace that label.
        binding.tvFetchVerifyCode.setOnClickListener(v -> {
            phone = binding.etPhoneNumber.getText().toString().trim();
            sendVerifyCode(phone, result -> {
                binding.tvFetchVerifyCode.setEnabled(false);
                binding.tvFetchVerifyCode.setText(getString(R.string.timing_format, 60));
                startCountDown();
            });
        });
        binding.tvDone.setOnClickListener(v -> {
            submitRegister();
        });
        // Finishes the host activity to leave this screen; it does nothing if the fragment is
        // detached.
        binding.tvLogin.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        // Done starts disabled; only the text listeners below can enable it.
        binding.tvDone.setEnabled(false);
        // Empty text stores "" and falls through to disable Done. Non-empty text is stored, and
        // Done is enabled only if isInputValid passes, otherwise disabled.
        binding.etPhoneNumber.setOnTextChangedListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                phone = text;
                if (isInputValid()) {
                    binding.tvDone.setEnabled(true);
                    return;
                }
            } else {
                phone = "";
            }
            binding.tvDone.setEnabled(false);
        });
        // Same listener pattern as the phone field, applied to the code.
        binding.etVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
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
        // Same listener pattern again, for the password.
        binding.etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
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
     * Re-enables the fetch button and restores its label when the countdown ends; skipped if the
     * activity is finishing.
     */
    @Override
    protected void onCountDownFinish() {
        super.onCountDownFinish();
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding.tvFetchVerifyCode.setEnabled(true);
            binding.tvFetchVerifyCode.setText(R.string.get_verify_code);
        }
    }
}

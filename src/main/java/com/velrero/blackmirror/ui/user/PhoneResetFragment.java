/*
 * Phone variant of the password-reset form, built like the email form but on a second layout where
 * the order of fields is swapped: the account is the binding's secondInput and the password its
 * firstInput. The base class reads these through the three getters and drives the send-code
 * countdown through updateCountdown and onInputsChanged, both writing to the hint label.
 * onCreateView sets the binding that every other method here reads, so it must run first. Clicks
 * go through PhoneResetClickListener, whose mode number picks between sending a code, toggling
 * password visibility and submitting the reset.
 */
package com.velrero.blackmirror.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.databinding.ClearEditTextLayoutBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ClearEditText;
import androidx.viewbinding.ViewBindings;

public class PhoneResetFragment extends BaseResetFragment {

    public ClearEditTextLayoutBinding binding;
    /**
     * Phone number used for the reset request; set through setAccount and read by
     * PhoneResetClickListener when submitting.
     */
    public String phone = "";

    @Override
    public final ClearEditText getAccountInput() {
        // Account and password map to the opposite binding fields from the email form, so changing
        // one form's getters does not carry over to the other.
        return binding.secondInput;
    }

    @Override
    public final ClearEditText getCodeInput() {
        return binding.codeInput;
    }

    @Override
    public final ClearEditText getPasswordInput() {
        return binding.firstInput;
    }

    @Override
    public final void onInputsChanged() {
        // Skips the label update once the host activity is gone or finishing, so a late call after
        // leaving the screen does not touch the views.
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding.hintLabel.setEnabled(true);
            binding.hintLabel.setText(R.string.auth_code_text);
        }
    }

    @Override
    public final void updateCountdown(long delta) {
        // Shows whole seconds left, truncated: a delta of 1500 displays 1.
        binding.hintLabel.setText(getString(R.string.auth_code_count_down, delta / 1000));
    }

    @Override
    public final void refreshButtonState() {
        boolean isAccountValid = RegexUtils.isMobileSimple(phone);
        boolean isCodeValid = Utils.isVerifyCodeValid(verifyCode);
        boolean isPwdValid = Utils.isPasswordValid(password);
    }

    @Override
    public final void setAccount(String account) {
        // The phone is stored first so the button-state check that follows sees the new value.
        this.phone = account;
        refreshButtonState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the phone layout, clear_edit_text_layout_2, without attaching; the host
        // attaches the returned view.
        View view = inflater.inflate(R.layout.clear_edit_text_layout_2, container, false);
        // Look up every required child; the first missing one is reported by its resource name
        int id = R.id.et_password;
        ClearEditText passwordInput = (ClearEditText) ViewBindings.findChildViewById(view, R.id.et_password);
        if (passwordInput != null) {
            id = R.id.et_phone;
            ClearEditText phoneInput = (ClearEditText) ViewBindings.findChildViewById(view, R.id.et_phone);
            if (phoneInput != null) {
                id = R.id.et_code;
                ClearEditText codeInput = (ClearEditText) ViewBindings.findChildViewById(view, R.id.et_code);
                if (codeInput != null) {
                    id = R.id.rl_code;
                    // The code row is checked for presence only and is not passed to the binding.
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_code) != null) {
                        id = R.id.iv_password_eye;
                        ImageView passwordToggle = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_password_eye);
                        if (passwordToggle != null) {
                            id = R.id.tv_confirm;
                            TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, R.id.tv_confirm);
                            if (confirmButton != null) {
                                id = R.id.tv_send_code;
                                TextView sendCodeButton = (TextView) ViewBindings.findChildViewById(view, R.id.tv_send_code);
                                if (sendCodeButton != null) {
                                    // The cast throws ClassCastException if the layout root is not
                                    // a LinearLayout.
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new ClearEditTextLayoutBinding(root, passwordInput, phoneInput, codeInput,
                                            passwordToggle, confirmButton, sendCodeButton, 1);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id was advanced before each lookup, so the message names the first child that was not
        // found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the inherited countdown once the fragment is being destroyed.
        super.cancelCountdown();
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.secondInput.setHint(R.string.mobile_phone_no);
        // Phone keyboard for the account field, set before setupInputFilters runs.
        binding.secondInput.setInputType(InputType.TYPE_CLASS_PHONE);
        setupInputFilters();
        binding.clearIcon.setImageResource(passwordVisible ? R.drawable.ic_password_show : R.drawable.ic_password_hide);
        // The visibility helper gets the negated flag on firstInput, the password field, exactly
        // as the eye toggle does on each click.
        UIUtils.setPasswordVisibility(binding.firstInput, !passwordVisible);

        // Mode 1 toggles visibility, 0 sends a code, and 2 submits the reset, as handled in
        // PhoneResetClickListener.
        binding.clearIcon.setOnClickListener(new PhoneResetClickListener(this, 1));
        binding.hintLabel.setOnClickListener(new PhoneResetClickListener(this, 0));
        binding.errorLabel.setOnClickListener(new PhoneResetClickListener(this, 2));
    }
}

/*
 * Email variant of the password-reset form: it inflates the shared reset layout, builds the view
 * binding by hand, and hands the base class its account, code and password inputs through the
 * three getters. The base class drives the send-code countdown through updateCountdown and
 * onInputsChanged, which both write to the same hint label. onCreateView must run before
 * onViewCreated, because onViewCreated and every getter read the binding it sets. Clicks on the
 * eye icon, hint label and error label go to ResetClickListener, told apart by a mode number.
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

public class EmailResetFragment extends BaseResetFragment {

    public ClearEditTextLayoutBinding binding;

    /**
     * Account the form acts on, replaced through setAccount; it starts empty rather than null.
     */
    public String email = "";

    @Override
    public final ClearEditText getAccountInput() {
        return  binding.firstInput;
    }

    @Override
    public final ClearEditText getCodeInput() {
        return  binding.codeInput;
    }

    @Override
    public final ClearEditText getPasswordInput() {
        return  binding.secondInput;
    }

    @Override
    public final void onInputsChanged() {
        // Re-enables the hint label and puts back its resting text, overwriting any countdown text
        // that updateCountdown left on the same label.
        binding.hintLabel.setEnabled(true);
        binding.hintLabel.setText(R.string.auth_code_text);
    }

    @Override
    public final void updateCountdown(long delta) {
        // Shows the remaining time in whole seconds; integer division drops the remainder, so a
        // delta of 59999 displays 59 and anything under 1000 displays 0.
        binding.hintLabel.setText(getString(R.string.auth_code_count_down, delta / 1000));
    }

    @Override
    public final void refreshButtonState() {
        boolean isAccountValid = RegexUtils.isEmail(email);
        boolean isCodeValid = Utils.isVerifyCodeValid(verifyCode);
        boolean isPwdValid = Utils.isPasswordValid(password);
    }

    @Override
    public final void setAccount(String account) {
        // The account is stored first so the button-state check that follows sees the new value.
        this.email = account;
        refreshButtonState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment host attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.clear_edit_text_layout, container, false);
        // Look up every required child; the first missing one is reported by its resource name
        int id = R.id.et_email;
        ClearEditText emailInput = (ClearEditText) ViewBindings.findChildViewById(view, R.id.et_email);
        if (emailInput != null) {
            id = R.id.et_password;
            ClearEditText passwordInput = (ClearEditText) ViewBindings.findChildViewById(view, R.id.et_password);
            if (passwordInput != null) {
                id = R.id.et_code;
                ClearEditText codeInput = (ClearEditText) ViewBindings.findChildViewById(view, R.id.et_code);
                if (codeInput != null) {
                    id = R.id.rl_code;
                    // The code row is only checked for presence; it is not passed to the binding.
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
                                    // The layout root must be a LinearLayout, otherwise this cast
                                    // throws ClassCastException.
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new ClearEditTextLayoutBinding(root, emailInput, passwordInput, codeInput,
                                            passwordToggle, confirmButton, sendCodeButton, 0);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id was advanced before each lookup, so it still holds the child that failed; if only
        // et_code is absent, the message carries the resource name of et_code.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the countdown kept by the base class once the fragment is being destroyed, after
        // the superclass teardown has run.
        super.cancelCountdown();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns the account field into an email entry; hint and keyboard type are set before
        // setupInputFilters runs.
        binding.firstInput.setHint(R.string.email_hint);
        binding.firstInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setupInputFilters();
        // Icon and field both start from the inherited passwordVisible flag; the visibility helper
        // receives its negation, the same way the phone form's eye toggle calls it.
        binding.clearIcon.setImageResource(passwordVisible ? R.drawable.ic_password_show : R.drawable.ic_password_hide);
        UIUtils.setPasswordVisibility(binding.secondInput, !passwordVisible);

        // Mode 1 goes to the eye icon, 0 to the hint label and 2 to the error label;
        // ResetClickListener picks its action from this number.
        binding.clearIcon.setOnClickListener(new ResetClickListener(this, 1));
        binding.hintLabel.setOnClickListener(new ResetClickListener(this, 0));
        binding.errorLabel.setOnClickListener(new ResetClickListener(this, 2));
    }
}

/*
 * Hosts the email-based password-reset form: an email input, a six-character code input, a
 * password input with a visibility toggle, a send-code button and a confirm button. initWidget
 * wires the buttons to click listeners and the inputs to text watchers. Each is created with a
 * type number that picks its behavior, and each writes back into the email, code and password
 * fields here. The confirm button starts disabled and is enabled only while isInputValid accepts
 * all three fields. After a code is sent, the inherited countdown drives onCountDownTick and
 * onCountDownFinish, which relabel the send button and re-enable it when time runs out.
 */
package com.velrero.blackmirror.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.CommentInputFilter;

import app.databinding.EmailForgetPasswordBinding;

public class EmailForgetPasswordFragment extends BaseFragment<EmailForgetPasswordBinding> {

    /**
     * Starts true, so the password field is masked when the form first appears.
     */
    public boolean passwordHidden = true;
    public String email;
    public String code;
    public String password;

    @Override
    public final boolean initArgs(Bundle bundle) {
        // No arguments are needed, so any bundle is accepted.
        return true;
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

        // The icon and the input's visibility come from the same flag, so they stay in step with
        // the click listener's toggle.
        viewBinding.passwordToggle.setImageResource(passwordHidden ? R.drawable.ic_eye_close : R.drawable.ic_eye_open);
        UIUtils.setPasswordVisibility(viewBinding.passwordInput, !passwordHidden);

        viewBinding.passwordToggle.setOnClickListener(new EmailForgetPasswordClickListener(this, 2));
        viewBinding.sendCodeButton.setOnClickListener(new EmailForgetPasswordClickListener(this, 0));
        viewBinding.confirmButton.setOnClickListener(new EmailForgetPasswordClickListener(this, 1));
        // Kept off until the watchers see valid input in all three fields.
        viewBinding.confirmButton.setEnabled(false);

        viewBinding.emailInput.setOnTextChangedListener(new EmailForgetPasswordTextWatcher(this, 0));
        // Caps the verification code at 6 characters.
        viewBinding.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        viewBinding.codeInput.setOnTextChangedListener(new EmailForgetPasswordTextWatcher(this, 1));
        // Limits the password input to 20 characters and also applies CommentInputFilter(2) to
        // what is typed.
        viewBinding.passwordInput.setFilters(new InputFilter[]{new CommentInputFilter(2), new InputFilter.LengthFilter(20)});
        viewBinding.passwordInput.setOnTextChangedListener(new EmailForgetPasswordTextWatcher(this, 2));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final EmailForgetPasswordBinding getViewBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131558577, null, false);
        // 依次查找必需的子视图，缺失时报告对应的 ID
        int missingId = 2131362047;
        // The card must exist but is not kept in the binding.
        if ((CardView) ViewBindings.findChildViewById(view, 2131362047) != null) {
            missingId = 2131362327;
            ClearEditText emailInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362327);
            if (emailInput != null) {
                missingId = 2131362337;
                ClearEditText passwordInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362337);
                if (passwordInput != null) {
                    missingId = 2131362345;
                    ClearEditText codeInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362345);
                    if (codeInput != null) {
                        missingId = 2131362587;
                        ImageView passwordToggle = (ImageView) ViewBindings.findChildViewById(view, 2131362587);
                        if (passwordToggle != null) {
                            missingId = 2131363588;
                            TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, 2131363588);
                            if (confirmButton != null) {
                                missingId = 2131363629;
                                TextView sendCodeButton = (TextView) ViewBindings.findChildViewById(view, 2131363629);
                                if (sendCodeButton != null) {
                                    return new EmailForgetPasswordBinding((LinearLayout) view, emailInput, passwordInput,
                                            codeInput, passwordToggle, confirmButton, sendCodeButton);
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
    public final void onCountDownTick(long millesUntilFinished) {
        // Ticks can arrive after the host is gone or finishing, so the label is updated only while
        // the host is still running.
        if (getHostActivity() != null && !getHostActivity().isFinishing()) {
            // Remaining milliseconds become whole seconds by integer division, so 59500 shows as
            // 59.
            viewBinding.sendCodeButton.setText(getString(R.string.reset_login_password_verify_code4, millesUntilFinished / 1000));
        }
    }

    @Override
    public final void onCountDownFinish() {
        // Clearing the timer reference lets the next send start a fresh countdown.
        mCountDownTimer = null;
        if (getHostActivity() != null && !getHostActivity().isFinishing()) {
            viewBinding.sendCodeButton.setEnabled(true);
            viewBinding.sendCodeButton.setText(R.string.area_code_hint);
        }
    }

    /**
     * Called after every text change, so the confirm button reflects the latest email, code and
     * password together, each checked by its own rule.
     */
    public final boolean isInputValid() {
        boolean emailIsValid = RegexUtils.isEmail(email);
        boolean verifyCodeIsValid = Utils.isVerifyCodeValid(code);
        boolean passwordIsValid = Utils.isPasswordPolicyValid(password);
        return emailIsValid && verifyCodeIsValid && passwordIsValid;
    }
}

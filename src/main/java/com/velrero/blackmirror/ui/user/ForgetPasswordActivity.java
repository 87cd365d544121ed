/*
 * Screen where a user enters a phone number or an email address to ask for a password-reset
 * verification code. initArgs reads the channel, and initWidget picks text, hint and input type
 * resources by that channel and wires the listeners. setAccount trims and stores the input and
 * refreshes the send button. sendVerifyCode checks the stored account again, posts it to the
 * endpoint for that channel, and on success opens SMSVerifyActivity with the account, the channel
 * and a purpose of 2.
 */
package com.velrero.blackmirror.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.ForgetPasswordBinding;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordBinding> {
    /**
     * Starts empty, and setAccount maps null to "", so this value is never null.
     */
    public String account = "";
    /**
     * 2 selects email handling; every check tests only for 2, so 1 or any other value follows the
     * phone branches.
     */
    public int verifyChannel = 1;

    /**
     * Static setter that takes the activity explicitly. Null becomes "" and surrounding whitespace
     * is dropped, so " 12345 " is stored as "12345". It then turns off the error state on binding
     * field c and re-evaluates the send button, so an edit after a failed check removes the error
     * mark.
     */
    public static void setAccount(final ForgetPasswordActivity forgetPasswordActivity, final String account) {
        String trim;
        if (account == null) {
            trim = "";
        } else {
            trim = account.trim();
        }
        final String s = trim;
        forgetPasswordActivity.account = s;
        ((ForgetPasswordBinding) forgetPasswordActivity.viewBinding).c.setErrorState(false);
        forgetPasswordActivity.updateButtonState();
    }

    /**
     * Inflates the layout with no parent and looks up each required child in a fixed order. id is
     * set before each lookup, so if a child is missing the exception names the first absent view.
     * The RelativeLayout is only checked for presence and is not passed to the binding.
     */
    @Override
    public final ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558458, null, false);
        int id = 2131362014;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131362014);
        if (button != null) {
            id = 2131362324;
            ClearEditText accountInput = (ClearEditText) ViewBindings.findChildViewById(view, 2131362324);
            if (accountInput != null) {
                id = 2131362516;
                if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362516) != null) {
                    id = 2131362546;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362546);
                    if (imageView != null) {
                        id = com.velrero.qrcode.R.id.tv_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, com.velrero.qrcode.R.id.tv_title);
                        if (titleView != null) {
                            return new ForgetPasswordBinding((RelativeLayout) view, button, accountInput, imageView, titleView);
                        }
                    }
                }
            }
        }
        // Report the first required view that is missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // A missing extra defaults to 1, so the screen falls back to phone handling.
        this.verifyChannel = bundle.getInt("extra_verify_channel", 1);
        return true;
    }

    @Override
    public final void initWidget() {
        ((ForgetPasswordBinding) this.viewBinding).d.setOnClickListener((View.OnClickListener)new ForgetPasswordClickListener(this, 0));
        // Channel 2 gets its own text, hint and input type values, and every other channel gets
        // the phone set.
        if (this.verifyChannel == 2) {
            ((ForgetPasswordBinding) this.viewBinding).e.setText(2131952981);
            ((ForgetPasswordBinding) this.viewBinding).c.setHint(2131952754);
            ((ForgetPasswordBinding) this.viewBinding).c.setInputType(33);
        }
        else {
            ((ForgetPasswordBinding) this.viewBinding).e.setText(2131952982);
            ((ForgetPasswordBinding) this.viewBinding).c.setHint(2131951919);
            ((ForgetPasswordBinding) this.viewBinding).c.setInputType(3);
        }
        ((ForgetPasswordBinding) this.viewBinding).c.setOnTextChangedListener(new CountdownCallbackListener(this, 2));
        ((ForgetPasswordBinding) this.viewBinding).b.setOnClickListener((View.OnClickListener)new ForgetPasswordClickListener(this, 1));
        // Called once at setup so the button's enabled state and color match the account before
        // any typing.
        this.updateButtonState();
    }

    /**
     * Re-checks the format here instead of relying on the button state. An invalid account marks
     * the input as an error, shows a toast that depends on the channel, and returns before any
     * request is built. A valid account is posted with the app language code, and the callback
     * then opens the verify screen, shows a fixed dialog for error code 100003, or shows a derived
     * message.
     */
    public final void sendVerifyCode() {
        // Local account string
        String account = this.account;

        // Validate the input format
        boolean isValid = false;
        if (verifyChannel == 2) {
            // Email verification
            if (RegexUtils.isEmail(account)) {
                isValid = true;
            } else {
                ((ForgetPasswordBinding) viewBinding).c.setErrorState(true);
                isValid = false;
            }
        } else {
            // SMS verification
            if (RegexUtils.isMobileSimple(account)) {
                isValid = true;
            } else {
                ((ForgetPasswordBinding) viewBinding).c.setErrorState(true);
                isValid = false;
            }
        }

        // Show an error toast if invalid
        if (!isValid) {
            // Each channel has its own error string resource; channel 2 picks the first one.
            int errorMsg = (verifyChannel == 2)
                    ? 2131952169
                    : 2131952724;
            ToastDialog2.showForCurrent(errorMsg);
            return;
        }

        // Branch based on verification channel
        if (verifyChannel == 2) {
            // ----- Send Email Verification Code -----
            final String emailAccount = account; // use a final variable in the anonymous class

            // Build the request body for the email
            HashMap<String, Object> emailParams = new HashMap<>();
            emailParams.put("email", emailAccount);
            // type is 1 for both the email request and the phone request.
            emailParams.put("type", 1);
            // The server gets the app's current language code with every send request.
            emailParams.put("language", Utils.getAppLanguageCode());

            // Send the request to the server using email
            RequestHelper.post(
                    ServerUrl.User.PostUserSendEmailCode,
                    emailParams,
                    new CallbackListener<VerifyCodeBean>(this) {
                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            ToastDialog2.showForCurrent(2131952635);
                        }

                        @Override
                        public void onSuccess(VerifyCodeBean response) {
                            // A null response fails both checks and falls through to the last
                            // branch, which passes null to getSendCodeErrorMessage along with the
                            // fallback resource.
                            if (response != null && response.isSuccess()) {
                                // Navigate to the SMS verification page
                                Intent intent = new Intent(ForgetPasswordActivity.this, SMSVerifyActivity.class);
                                // The email is stored under the "extra_phone_number" key, the same
                                // key the phone branch uses; only the channel extra (2 here, 1
                                // there) differs between the two branches.
                                intent.putExtra("extra_phone_number", emailAccount);
                                intent.putExtra("extra_verify_channel", 2);
                                intent.putExtra("extra_verify_purpose", 2);
                                // This activity is not finished, so it stays open under the verify
                                // screen.
                                ForgetPasswordActivity.this.startActivity(intent);
                            } else if (response != null && response.getErrorCode() == 100003) {
                                new ToastDialog2(
                                        ForgetPasswordActivity.this,
                                        2131231247,
                                        ForgetPasswordActivity.this.getString(2131951654)
                                ).show();
                            } else {
                                // Other error
                                String errorMsg = VerifyErrorCodeUtils.getSendCodeErrorMessage(
                                        response,
                                        2131952973
                                );
                                new ToastDialog2(
                                        ForgetPasswordActivity.this,
                                        2131231247,
                                        errorMsg
                                ).show();
                            }
                        }
                    }
            );
        } else {
            // ----- Send SMS Verification Code -----
            final String phoneAccount = account; // use a final variable in the anonymous class

            // Build the request body for SMS
            HashMap<String, Object> smsParams = new HashMap<>();
            // Same request shape as the email branch, but keyed by "phone" and posted to
            // PostUserSendCode.
            smsParams.put("phone", phoneAccount);
            smsParams.put("type", 1);
            smsParams.put("language", Utils.getAppLanguageCode());

            // Send the request to the server using SMS
            RequestHelper.post(
                    ServerUrl.User.PostUserSendCode,
                    smsParams,
                    new CallbackListener<VerifyCodeBean>(this) {
                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            ToastDialog2.showForCurrent(2131952635);
                        }

                        @Override
                        public void onSuccess(VerifyCodeBean response) {
                            if (response != null && response.isSuccess()) {
                                // Navigate to the SMS verification page
                                Intent intent = new Intent(ForgetPasswordActivity.this, SMSVerifyActivity.class);
                                intent.putExtra("extra_phone_number", phoneAccount);
                                // Channel extra 1 marks the phone path; the account key and the
                                // purpose extra match the email branch.
                                intent.putExtra("extra_verify_channel", 1);
                                intent.putExtra("extra_verify_purpose", 2);
                                ForgetPasswordActivity.this.startActivity(intent);
                            } else if (response != null && response.getErrorCode() == 100003) {
                                new ToastDialog2(
                                        ForgetPasswordActivity.this,
                                        2131231247,
                                        ForgetPasswordActivity.this.getString(2131951654)
                                ).show();
                            } else {
                                // Other error
                                String errorMsg = VerifyErrorCodeUtils.getSendCodeErrorMessage(
                                        response,
                                        2131952973
                                );
                                new ToastDialog2(
                                        ForgetPasswordActivity.this,
                                        2131231247,
                                        errorMsg
                                ).show();
                            }
                        }
                    }
            );
        }
    }


    /**
     * The enabled state and the text color come from the same boolean, so they always agree. The
     * check is the one sendVerifyCode repeats: isEmail for channel 2, isMobileSimple otherwise.
     */
    public final void updateButtonState() {
        Button sendCodeBtn = ((ForgetPasswordBinding)viewBinding).b;
        boolean verify;
        if(verifyChannel == 2) {
            verify = RegexUtils.isEmail(this.account);
        }
        else {
            verify = RegexUtils.isMobileSimple(this.account);
        }

        sendCodeBtn.setEnabled(verify);
        // The color resource is picked by the check result: the first when it passes, the second
        // when it fails.
        sendCodeBtn.setTextColor(ContextCompat.getColor(this, verify ? 2131099732 : 2131100507));
    }
}

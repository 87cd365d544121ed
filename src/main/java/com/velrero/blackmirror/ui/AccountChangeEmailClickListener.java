/*
 * Turns taps on the change-email screen into network calls and screen changes, reading and writing
 * the activity's countdownSeconds field as the current step of the flow. Mode 0 requests an email
 * verification code, and a CallbackDispatcher in mode 0 is handed to the reply wrapper so that its
 * onResult can move step 30 to 40 and 10 to 20 and start the resend countdown. Every other mode
 * acts on the step: 10 reveals the email entry and moves to 20, 30 and 20 check a typed address
 * before posting it, and 40 and 21 check a typed code before handing it with the address to
 * submitNewEmail.
 */
package com.velrero.blackmirror.ui;

import android.text.TextUtils;
import android.view.View;

import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

import app.databinding.AccountChangeEmailBinding;

/**
 * Behaviour is fixed by mode at construction, so each action on the screen needs its own instance.
 */
public final class AccountChangeEmailClickListener implements View.OnClickListener {
    /**
     * 0 sends a verification code; any other value runs the step-driven confirm logic below.
     */
    public final int mode;
    public final AccountChangeEmailActivity activity;

    public AccountChangeEmailClickListener(AccountChangeEmailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountChangeEmailActivity activity = this.activity;

        switch (mode) {
            case 0: {
                int i = AccountChangeEmailActivity.DEFAULT_VALUE;
                AccountChangeEmailBinding binding = (AccountChangeEmailBinding) activity.viewBinding;
                // The address is read at tap time and sent as typed; the format checks are only in
                // the step branches below.
                String email = binding.emailEdit.getText().toString();
                // When its onResult runs, this mode 0 dispatcher advances the step and disables
                // the send-code text while the countdown runs.
                CallbackDispatcher callback = new CallbackDispatcher(activity, 0);

                // singletonMap is immutable, so it is copied into a HashMap before type 0 and the
                // language code are added.
                HashMap<String, Object> paramsMap = new HashMap<>(java.util.Collections.singletonMap("email", email));
                paramsMap.put("type", 0);
                paramsMap.put("language", Utils.getAppLanguageCode());

                // No token argument is passed here, unlike the modify-email posts below.
                RequestHelper.post(
                        ServerUrl.User.PostUserSendEmailCode,
                        paramsMap,
                        new AccountChangeEmailActivity$4(activity, activity, callback)
                );
                return;
            }
            default: {
                // Act on the current step of the change-email flow
                int a = activity.countdownSeconds;
                // Step 10: swap the old-email view for the email entry field and show the hint
                // text.
                if (a == 10) {
                    ((AccountChangeEmailBinding) activity.viewBinding).emailLayout.setVisibility(View.VISIBLE);
                    ((AccountChangeEmailBinding) activity.viewBinding).codeLayout.setVisibility(View.GONE);
                    ((AccountChangeEmailBinding) activity.viewBinding).oldEmailText.setVisibility(View.GONE);

                    ((AccountChangeEmailBinding) activity.viewBinding).confirmText.setText(2131952646);
                    // Advancing here is what routes the next tap to the step 20 check.
                    activity.countdownSeconds = 20;

                    ((AccountChangeEmailBinding) activity.viewBinding).emailHintText.setVisibility(View.VISIBLE);
                    ((AccountChangeEmailBinding) activity.viewBinding).emailHintText.setText(2131952765);
                } else if (a == 30) {
                    // Step 30: the typed address must pass RegexUtils.isEmail; a failure only
                    // shows a toast and leaves the step unchanged.
                    String s = ((AccountChangeEmailBinding) activity.viewBinding).emailEdit.getText().toString();
                    boolean b2 = !RegexUtils.isEmail(s);
                    if (b2)
                        ToastDialog2.showForCurrent(2131952169);
                    else
                        RequestHelper.post(ServerUrl.User.PostUserModifyEmail,
                                new HashMap<>(java.util.Collections.singletonMap("new_email", s)),
                                Utils.getToken(), new AccountChangeEmailActivity$3(activity, activity, new AccountChangeEmailActivity$1(activity)));
                } else if (a == 40) {
                    // Step 40: the code must pass Utils.isVerifyCodeValid before submitNewEmail
                    // gets it together with the address still in emailEdit.
                    String s = ((AccountChangeEmailBinding) activity.viewBinding).codeEdit.getText().toString();
                    boolean b2 = !Utils.isVerifyCodeValid(s);
                    if (b2)
                        ToastDialog2.showForCurrent(2131953207);
                    else
                        activity.submitNewEmail(s, ((AccountChangeEmailBinding) activity.viewBinding).emailEdit.getText().toString());
                } else if (a == 20) {
                    // Step 20: the same address check as step 30 with a different toast, plus a
                    // check against the stored address.
                    String s = ((AccountChangeEmailBinding) activity.viewBinding).emailEdit.getText().toString();
                    boolean b2 = !RegexUtils.isEmail(s);
                    if (b2)
                        ToastDialog2.showForCurrent(2131952170);
                    else {
                        String email = activity.email;
                        boolean cond1 = email == null || !email.equals(s);
                        if (cond1)
                            RequestHelper.post(ServerUrl.User.PostUserModifyEmail,
                                    new HashMap<>(java.util.Collections.singletonMap("new_email", s)),
                                    Utils.getToken(),
                                    new AccountChangeEmailActivity$3(activity, activity, new AccountChangeEmailActivity$2(activity)));
                        else
                            ToastDialog2.showForCurrent(2131952173);
                    }
                } else if (a == 21) {
                    // Step 21: only emptiness is checked here, not Utils.isVerifyCodeValid as in
                    // step 40, and codeEdit is read again for the submit call.
                    String s = ((AccountChangeEmailBinding) activity.viewBinding).codeEdit.getText().toString();
                    boolean cond1 = TextUtils.isEmpty(s);
                    if (cond1)
                        ToastDialog2.showForCurrent(2131952339);
                    else
                        activity.submitNewEmail(((AccountChangeEmailBinding) activity.viewBinding).codeEdit.getText().toString(), ((AccountChangeEmailBinding) activity.viewBinding).emailEdit.getText().toString());
                }
                // Steps other than 10, 20, 21, 30 and 40 leave the screen as it is.
                return;
            }
        }
    }
}

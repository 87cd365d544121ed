/*
 * Receives results for the change-phone screen and advances the activity's countdown field, which
 * serves as the step of the flow. onResult runs after a code is sent: it moves step 30 to 40 and
 * 10 to 20, disables the resend text and starts the countdown. onSuccess runs after the activity's
 * changePhone request: mode 0 reveals the code entry and moves to step 40, while any other mode
 * first checks the number and moves to step 21.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.AccountChangePhoneBinding;

public final class AccountChangePhoneCallback implements AccountChangePhoneActivity.OnPhoneAvailableListener, OnResultListener {

    /**
     * AccountChangePhoneClickListener passes 0 from step 30 and 1 from step 20; onResult ignores
     * mode.
     */
    public final int mode;
    public final AccountChangePhoneActivity activity;

    public AccountChangePhoneCallback(AccountChangePhoneActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bb) {
        AccountChangePhoneActivity activity = this.activity;

        switch (mode) {
            case 0: {
                int requestCode = AccountChangePhoneActivity.requestCode;

                ((AccountChangePhoneBinding) activity.viewBinding).ll.setVisibility(View.VISIBLE);
                ((AccountChangePhoneBinding) activity.viewBinding).etPhone.setEnabled(false);
                ((AccountChangePhoneBinding) activity.viewBinding).tvNext.setText(2131952150);
                // At step 40 the next tap expects a code that passes Utils.isVerifyCodeValid.
                activity.countdown = 40;
                break;
            }
            default: {
                // Reject a new phone number equal to the current one
                int requestCode = AccountChangePhoneActivity.requestCode;

                // An invalid number returns with no view or step change.
                boolean cond1 = activity.isPhoneValid();
                if (cond1) {
                    String string = ((AccountChangePhoneBinding) activity.viewBinding).etPhone.getText().toString();
                    String s2 = activity.phoneNumber;

                    // A null stored number never matches, so the flow continues; stored "123" with
                    // "123" typed gives a toast and no step change.
                    boolean b2 = s2 != null && s2.equals(string);
                    if (b2) {
                        ToastDialog2.showForCurrent(2131952726);
                    } else {
                        ((AccountChangePhoneBinding) activity.viewBinding).etPhone.setEnabled(false);
                        ((AccountChangePhoneBinding) activity.viewBinding).llPhone.setVisibility(View.VISIBLE);
                        ((AccountChangePhoneBinding) activity.viewBinding).ll.setVisibility(View.VISIBLE);
                        ((AccountChangePhoneBinding) activity.viewBinding).tvNext.setText(2131952150);
                        // Step 21 makes the next tap accept any non-empty code.
                        activity.countdown = 21;
                    }
                } else {
                    return;
                }
                break;
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        AccountChangePhoneActivity accountChangePhoneActivity = this.activity;
        // Steps other than 30 and 10 keep their value, but the resend text is still disabled and
        // the countdown still started.
        boolean cond1 = accountChangePhoneActivity.countdown == 30;

        if (cond1) {
            accountChangePhoneActivity.countdown = 40;
        } else {
            boolean cond2 = accountChangePhoneActivity.countdown == 10;
            if (cond2) {
                accountChangePhoneActivity.countdown = 20;
            }
        }
        ((AccountChangePhoneBinding)accountChangePhoneActivity.viewBinding).tvResend.setEnabled(false);
        ((AccountChangePhoneBinding)accountChangePhoneActivity.viewBinding).tvResend.setText(accountChangePhoneActivity.getString(2131952624, 60));
        accountChangePhoneActivity.startCountDown();
    }
}

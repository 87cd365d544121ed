/*
 * Listener run after the new address passes the availability check. It reveals the code row, locks
 * the email field, relabels the confirm button to save and sets the step value to 40.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.R;

import app.databinding.AccountChangeEmailBinding;

class AccountChangeEmailActivity$1 implements AccountChangeEmailActivity.OnCheckEmailAvailableListener {

    final AccountChangeEmailActivity activity;

    public AccountChangeEmailActivity$1(AccountChangeEmailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        ((AccountChangeEmailBinding) activity.viewBinding).codeLayout.setVisibility(View.VISIBLE);
        ((AccountChangeEmailBinding) activity.viewBinding).emailEdit.setEnabled(false);
        ((AccountChangeEmailBinding) activity.viewBinding).confirmText.setText(R.string.account_new_email_save);
        // The step value is read by the click listener to choose what the confirm button does
        // next.
        activity.countdownSeconds = 40;
    }
}

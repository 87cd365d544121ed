/*
 * Same availability callback as $1, but it also reveals the email row. It is used when that row
 * may still be hidden, and it moves the step value to 21 instead of 40.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.R;

import app.databinding.AccountChangeEmailBinding;

class AccountChangeEmailActivity$2 implements AccountChangeEmailActivity.OnCheckEmailAvailableListener {

    final AccountChangeEmailActivity activity;

    public AccountChangeEmailActivity$2(AccountChangeEmailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        ((AccountChangeEmailBinding) activity.viewBinding).emailEdit.setEnabled(false);
        ((AccountChangeEmailBinding) activity.viewBinding).emailLayout.setVisibility(View.VISIBLE);
        ((AccountChangeEmailBinding) activity.viewBinding).codeLayout.setVisibility(View.VISIBLE);
        ((AccountChangeEmailBinding) activity.viewBinding).confirmText.setText(R.string.account_new_email_save);
        activity.countdownSeconds = 21;
    }
}

/*
 * Handles the two click targets of the account deletion screen, chosen by the mode fixed at
 * construction. Mode 0 sends the deletion request only after the confirmation checkbox is ticked.
 * Any other mode closes the screen unless the activity's deleting flag is set.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import app.databinding.AccountDeleteBinding;

import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

public final class AccountDeleteClickListener implements View.OnClickListener {

    public final int mode;
    public final AccountDeleteAccountActivity activity;

    public AccountDeleteClickListener(AccountDeleteAccountActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountDeleteAccountActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int code = AccountDeleteAccountActivity.requestCode;
                // An unticked checkbox stops here with a toast, so no request is sent.
                if (!((AccountDeleteBinding) activity.viewBinding).checkBox.isChecked()) {
                    ToastDialog2.showResource(activity.getApplicationContext(), 2131952787);
                    return;
                } else {
                    // The request carries the current token, and AccountDeleteCallback handles the
                    // response.
                    RequestHelper.delete(ServerUrl.User.DeleteAccount, null, Utils.getToken(), new AccountDeleteCallback(activity, activity));
                    return;
                }
            default:
                // While deleting is set, the screen stays open and only a toast is shown.
                if (activity.deleting) {
                    ToastDialog2.showForCurrent(2131952066);
                } else {
                    activity.finish();
                }
        }
    }
}

/*
 * Routes clicks on the account security screen to the matching editing screen, chosen by the mode
 * fixed at construction. Modes 0 to 2 start the password, phone and email activities, passing the
 * activity's current value as an extra. Mode 3 opens region selection through the activity's
 * result launcher, so the chosen region comes back to it. Any other mode opens account deletion.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velrero.blackmirror.common.ServerRegionManager;

public final class AccountSafetyClickListener implements View.OnClickListener {

    public final int mode;
    public final AccountSafetyActivity activity;

    public AccountSafetyClickListener(AccountSafetyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountSafetyActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int passwordSet = activity.passwordSet;
                Intent passwordIntent = new Intent(activity, AccountChangePasswordActivity.class);
                // passwordSet is an int, so the receiving screen must read "isSetPwd" as an int
                // extra.
                passwordIntent.putExtra("isSetPwd", passwordSet);
                activity.startActivity(passwordIntent);
                return;
            case 1:
                String phone = activity.phone;
                Intent phoneIntent = new Intent(activity, AccountChangePhoneActivity.class);
                phoneIntent.putExtra("phoneNumber", phone);
                activity.startActivity(phoneIntent);
                return;
            case 2:
                String email = activity.email;
                Intent emailIntent = new Intent(activity, AccountChangeEmailActivity.class);
                emailIntent.putExtra("email", email);
                activity.startActivity(emailIntent);
                return;
            case 3: {
                int code = AccountSafetyActivity.requestCode;
                String storedCode = ServerRegionManager.getStoredCode();
                // TextUtils.isEmpty covers both null and "", so a missing stored code also falls
                // back to "CN" as the preselected region.
                if (TextUtils.isEmpty(storedCode)) {
                    storedCode = "CN";
                }
                int regionState = ServerRegionSelectionActivity.initMarker;
                Intent regionIntent = new Intent(activity, ServerRegionSelectionActivity.class);
                regionIntent.putExtra("selected_region_code", storedCode);
                // Launching through resultLauncher rather than startActivity lets the activity
                // receive the selection result.
                activity.resultLauncher.launch(regionIntent);
                return;
            }
            default: {
                int code = AccountSafetyActivity.requestCode;
                Intent deleteIntent = new Intent(activity, AccountDeleteAccountActivity.class);
                activity.startActivity(deleteIntent);
            }
        }
    }
}

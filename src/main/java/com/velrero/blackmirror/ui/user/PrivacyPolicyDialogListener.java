/*
 * Dialog button handler that passes the stored agreement listener and the dialog to the activity's
 * onPrivacyDialogAgree; which button was pressed is not read, so any button it is set on counts as
 * agreement.
 */
package com.velrero.blackmirror.ui.user;

import android.content.DialogInterface;

public final class PrivacyPolicyDialogListener implements DialogInterface.OnClickListener {
    public final OneShotLoginActivity activity;
    public final OneShotLoginActivity.onAgreePrivacyPolicyListener listener;
    public PrivacyPolicyDialogListener(OneShotLoginActivity activity, OneShotLoginActivity.onAgreePrivacyPolicyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onPrivacyDialogAgree(this.listener, dialog);
    }
}

/*
 * Dialog button handler that closes SMSVerifyActivity whichever button was pressed, since the
 * dialog and position are both ignored.
 */
package com.velrero.blackmirror.ui.user;

import android.content.DialogInterface;

public final class SMSVerifyDialogListener implements DialogInterface.OnClickListener {
    public final SMSVerifyActivity activity;
    public SMSVerifyDialogListener(SMSVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        final SMSVerifyActivity activity = this.activity;
        activity.finish();
    }
}

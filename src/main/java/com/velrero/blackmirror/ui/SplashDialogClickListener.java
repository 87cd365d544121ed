/*
 * Handles the splash dialog's buttons by mode. Mode 0 dismisses the dialog and finishes the
 * splash. Any other mode dismisses it, records agreement with Utils.setSplashUserAgreed(true) and
 * continues with navigateNext.
 */
package com.velrero.blackmirror.ui;

import android.content.DialogInterface;

import com.velrero.blackmirror.common.Utils;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int state = SplashActivity.INITIAL_STATE;
                dialog.dismiss();
                activity.finish();
                return;
            }
            default: {
                int state = SplashActivity.INITIAL_STATE;
                dialog.dismiss();
                // Agreement is stored before navigateNext runs, so anything that checks it during
                // navigation sees true.
                Utils.setSplashUserAgreed(true);
                activity.navigateNext();
            }
        }
    }
}

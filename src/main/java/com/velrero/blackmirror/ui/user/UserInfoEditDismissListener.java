/*
 * Clears the activity's imageSelectDialog reference whenever that dialog is dismissed, so later
 * code finds null rather than a closed dialog.
 */
package com.velrero.blackmirror.ui.user;

import android.content.DialogInterface;

public final class UserInfoEditDismissListener implements DialogInterface.OnDismissListener {
    public final UserInfoEditActivity activity;
    public UserInfoEditDismissListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.imageSelectDialog = null;
    }
}

/*
 * Click handler for UserInfoEditActivity whose mode selects the action: camera permission,
 * nickname dialog, signature dialog, or one of the avatar picker's choices.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;

import com.velrero.base.PhotoUtils;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.UIUtils;

import java.io.File;

public final class UserInfoEditClickListener implements  View.OnClickListener {

    public final int mode;
    public final UserInfoEditActivity activity;
    public UserInfoEditClickListener(UserInfoEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        final UserInfoEditActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.requestCameraPermission();
                break;
            case 1:
                // Opens the input dialog prefilled with the current nickname; its result comes
                // back through UserInfoEditResultListener in mode 1, which updates the nickname.
                activity.showInputBoxDialog(UIUtils.getString(2131952503), activity.nickname, UIUtils.getString(2131953199),
                        UIUtils.getString(2131952776), new UserInfoEditResultListener(activity, 1), 1, 30);
                break;
            case 2:
                activity.showSignatureDialog();
                break;
            case 3:
                // Modes 3, 4 and the default dereference imageSelectDialog, which
                // UserInfoEditDismissListener sets to null, so they are only valid while that
                // dialog is showing.
                activity.imageSelectDialog.dismiss();
                // The temp file is kept on the activity so the activity still holds the file the
                // camera writes into under request code 1001.
                activity.tempAvatarFile = new File(FileUtils.getTempHeaderImgPath(activity));
                PhotoUtils.startTakePhoto(activity, activity.tempAvatarFile, 1001);
                break;
            case 4:
                activity.imageSelectDialog.dismiss();
                PhotoUtils.startFetchPhoto(activity, 1002);
                break;
            default:
                activity.imageSelectDialog.dismiss();
                break;
        }
    }
}

/*
 * Serves as the activity-result callback, forwarding every result to the crop handler whatever its
 * mode. It also serves as a plain result listener, where mode 1 updates the nickname and any other
 * mode the signature.
 */
package com.velrero.blackmirror.ui.user;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velrero.blackmirror.common.OnResultListener;

public final class UserInfoEditResultListener implements ActivityResultCallback<ActivityResult>, OnResultListener {

    public final int mode;
    public final UserInfoEditActivity activity;

    public UserInfoEditResultListener(UserInfoEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        UserInfoEditActivity.onCropResult(this.activity, activityResult);
    }

    @Override
    public void onResult(Object object) {
        // UserInfoEditClickListener creates this in mode 1 for the nickname dialog.
        switch (mode) {
            case 1:
                UserInfoEditActivity.updateNickname(this.activity, object);
                break;
            default:
                UserInfoEditActivity.onSignatureUpdated(this.activity, object);
                break;
        }
    }
}

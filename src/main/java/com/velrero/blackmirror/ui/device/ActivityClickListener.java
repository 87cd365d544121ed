/*
 * Routes a view click by the action code fixed at construction. Code 0 asks for external-storage
 * write permission on a device-info screen and hands the outcome to a permission callback. Any
 * other code clears the loading state on a firmware upgrade screen and prepares the firmware
 * again. The stored activity must match the type each branch casts to, or the cast fails.
 */
package com.velrero.blackmirror.ui.device;

import android.view.View;

import com.hjq.permissions.XXPermissions;
import com.velrero.blackmirror.ui.BaseActivity;
import app.permission.Permissions;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * 0 selects the permission request; every other value selects the firmware path.
     */
    public final int action;
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DeviceInfoActivity activity = (DeviceInfoActivity) this.activity;
                XXPermissions mAskPermission = XXPermissions.with(activity);
                mAskPermission.permission(Permissions.writeExternalStorage());
                mAskPermission.request(new DeviceInfoPermissionCallback(activity));
                return;
            }
            default: {
                FirmwareUpgradeActivity activity = (FirmwareUpgradeActivity) this.activity;
                activity.updateLoadingState(false);
                activity.prepareFirmware();
                return;
            }
        }
    }
}

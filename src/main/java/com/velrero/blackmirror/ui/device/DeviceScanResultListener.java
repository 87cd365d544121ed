/*
 * Receives a result for the device scan screen. Action 0 expects a Boolean and restarts scanning
 * only when it is true and the screen still wants to scan; a null result would fail to unbox. Any
 * other action ignores the result and opens the system location settings with request code 1008.
 */
package com.velrero.blackmirror.ui.device;

import android.content.Intent;
import android.provider.Settings;

import com.velrero.blackmirror.common.OnResultListener;

public final class DeviceScanResultListener implements OnResultListener {
    public final int action;
    public final DeviceScanActivity activity;

    public DeviceScanResultListener(DeviceScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onResult(Object result) {
        switch (action) {
            case 0: {
                DeviceScanActivity activity = this.activity;
                if ((Boolean) result && activity.shouldKeepScanning()) {
                    activity.startScan();
                    return;
                }
                return;
            }
            default: {
                DeviceScanActivity activity = this.activity;
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1008);
                return;
            }
        }
    }
}

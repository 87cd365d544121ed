/*
 * Handles clicks on the firmware recovery screen, which switches between a normal and a retry
 * state. Action 0 acts as back: outside the retry state it closes the screen, and inside it leaves
 * that state and redraws. Action 1 enters the retry state and redraws. Any other action tries to
 * start recovery.
 */
package com.velrero.blackmirror.ui.device;

import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ToastDialog2;
import app.ble.BleConfig;

public final class FirmwareRecoveryClickListener implements View.OnClickListener {
    public final int action;
    public final FirmwareRecoveryActivity activity;

    public FirmwareRecoveryClickListener(FirmwareRecoveryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        FirmwareRecoveryActivity activity = this.activity;
        switch (action) {
            case 0: {
                if (!activity.inRetryState) {
                    activity.finish();
                    return;
                } else {
                    activity.inRetryState = false;
                    activity.refreshRecoveryView();
                    return;
                }
            }
            case 1: {
                activity.inRetryState = true;
                activity.refreshRecoveryView();
                return;
            }
            default: {
                // A scale counts as connected only when one is stored and the BLE manager reports
                // its address as connected; the first call only checks for null.
                boolean isConnected = Utils.getScaleDevice() != null && BleConfig.DEFAULT
                        .hasConnectedDevice(Utils.getScaleDevice().getDeviceAddress());
                // With a connected scale, recovery is refused with a message. Otherwise the
                // upgrade screen opens with two empty strings and true. The screen closes in both
                // cases.
                if (isConnected) {
                    ToastDialog2.showResource(activity, R.string.firmware_upgrade_device_unavailable);
                    activity.finish();
                    return;
                } else {
                    FirmwareUpgradeActivity.launch(activity, "", "", true);
                    activity.finish();
                    return;
                }
            }
        }
    }
}

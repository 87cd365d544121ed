/*
 * Callback for the brightness write: on failure it clears brightnessPending, redraws the label
 * from pendingBrightness, re-enables the item and shows an error, and on success it keeps the item
 * locked and chains read command 37 through the nested callback.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.views.ToastDialog2;

class DeviceDetailsActivity$6 extends BleWriteCallback {
    final DeviceDetailsActivity activity;

    public DeviceDetailsActivity$6(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        activity.brightnessPending = false;
        activity.updateBrightnessValue(activity.pendingBrightness);
        activity.updateBrightnessEnabled();
        ToastDialog2.showResource(activity, 2131952107);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // brightnessPending stays true until the nested callback or a brightness event clears it,
        // so the popup stays blocked meanwhile.
        BleCommands.readCommand(37, new DeviceDetailsActivity$6$1(this));
    }
}

/*
 * Callback for the brightness read-back issued after a brightness write succeeds; either way it
 * clears brightnessPending and re-evaluates whether the brightness item is enabled, and on failure
 * it also restores the shown label and shows an error message.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.views.ToastDialog2;

class DeviceDetailsActivity$6$1 extends BleWriteCallback {
    final DeviceDetailsActivity$6 parent;

    public DeviceDetailsActivity$6$1(DeviceDetailsActivity$6 parent) {
        this.parent = parent;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        DeviceDetailsActivity activity = parent.activity;
        activity.brightnessPending = false;
        // pendingBrightness holds the last value reported by the scale, so the label returns to
        // that after a failed read; -1 leaves the label as it is.
        activity.updateBrightnessValue(activity.pendingBrightness);
        activity.updateBrightnessEnabled();
        ToastDialog2.showResource(activity, 2131952107);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        DeviceDetailsActivity activity = parent.activity;
        activity.brightnessPending = false;
        activity.updateBrightnessEnabled();
    }
}

/*
 * Write callback that, after the scale acknowledges the write, calls initDeviceConfig to start a
 * fresh configuration and re-send the reads; a failed write is silently ignored.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

class DeviceDetailsActivity$2 extends BleWriteCallback {
    final DeviceDetailsActivity activity;

    public DeviceDetailsActivity$2(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        activity.initDeviceConfig();
    }

    @Override
    public void onWriteFailure(BleException exception) {
    }
}

/*
 * Callback for the precision write: failure is only logged with the exception, while success logs
 * the written bytes as hex and calls initDeviceConfig, which replaces the config and sends the
 * read commands again.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;

import support.CommonUtils;

class DeviceDetailsActivity$4 extends BleWriteCallback {
    final DeviceDetailsActivity activity;

    public DeviceDetailsActivity$4(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log("Ble2025", "设置灵敏度指令发送失败: " + exception);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log("Ble2025", "设置精度指令发送成功: " + CommonUtils.bytesToHex(justWrite));
        activity.initDeviceConfig();
    }
}

/*
 * Callback for the sound switch write that only logs the written bytes as hex on success; a
 * failure produces no log or message, and the activity passed to the constructor is not kept.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;

import support.CommonUtils;

class DeviceDetailsActivity$7 extends BleWriteCallback {
    public DeviceDetailsActivity$7(DeviceDetailsActivity activity) {
    }

    //发送成功回调
    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log("Ble2025", "设置声音开关指令发送成功: " + CommonUtils.bytesToHex(justWrite));
    }

    @Override
    public void onWriteFailure(BleException exception) {

    }
}

/*
 * Callback for the power-off write that only logs, with the exception on failure or the written
 * bytes as hex on success; it holds no activity reference and changes no page state.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;

import support.CommonUtils;

class DeviceDetailsActivity$8 extends BleWriteCallback {
    public DeviceDetailsActivity$8() {}

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.logi("Ble2025", "关机指令发送失败: " + exception);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.logi("Ble2025", "关机指令发送成功: " + CommonUtils.bytesToHex(justWrite));
    }
}

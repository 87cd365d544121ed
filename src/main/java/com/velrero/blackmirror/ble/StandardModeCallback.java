package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;
import com.clj.fastble.callback.BleWriteCallback;
import support.CommonUtils;

/**
 * Logs the result of a write that switches to standard mode: the written bytes as hex on success,
 * or the exception's description on failure. It forwards nothing and changes no state.
 */
class StandardModeCallback extends BleWriteCallback {
    public StandardModeCallback() {}

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log("Ble2025", "切换标准模式指令发送成功: " + CommonUtils.bytesToHex(justWrite));
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log("Ble2025", "切换标准模式指令发送失败" + exception.getDescription());
    }
}

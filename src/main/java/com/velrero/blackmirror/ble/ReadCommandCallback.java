package com.velrero.blackmirror.ble;

import com.velrero.blackmirror.common.LogUtils;
import com.clj.fastble.callback.BleWriteCallback;
import support.CommonUtils;

/**
 * Overrides only the success handler of BleDefaultWriteCallback, logging the written read command
 * as hex. Failures are left to the parent class.
 */
class ReadCommandCallback extends BleDefaultWriteCallback {
    public ReadCommandCallback() {}

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log("Ble2025", "读取指令: " + CommonUtils.bytesToHex(justWrite));
    }
}

package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;
import com.clj.fastble.callback.BleWriteCallback;
import support.CommonUtils;

/**
 * Logs, under the tag "Ble2025", whether a write that switches the mode and stage succeeded. The
 * log includes the mode and stage given to the constructor and, on success, the written bytes in
 * hex. Nothing is forwarded.
 */
class ModeStageCallback extends BleWriteCallback {
    final int mode;
    final int stage;

    public ModeStageCallback(int mode, int stage) {
        this.mode = mode;
        this.stage = stage;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log("Ble2025", "切换模式" + mode + "stage =" + stage + " 指令发送成功: " + CommonUtils.bytesToHex(justWrite));
    }

    @Override
    public void onWriteFailure(BleException exception) {
        // The failure log does not include the exception's details.
        LogUtils.log("Ble2025", "切换模式" + mode + "stage =" + stage + " 指令发送失败 " );
    }
}

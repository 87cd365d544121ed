package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;
import com.clj.fastble.callback.BleWriteCallback;
import support.CommonUtils;

/**
 * When a pause-timer write succeeds, it logs the bytes in hex, sets BleCommands state 2 and
 * forwards the event to the optional inner callback. A failure is forwarded without logging or any
 * state change.
 */
class PauseTimerCallback extends BleWriteCallback {
    final BleWriteCallback callback;

    public PauseTimerCallback(BleWriteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log("Ble2025", "暂停计时指令发送成功: " + CommonUtils.bytesToHex(justWrite));
        // The state is updated before the inner callback runs, so that callback already sees state
        // 2. StartTimerCallback sets the same value.
        BleCommands.setState(2);
        BleWriteCallback callback1 = callback;
        if (callback1 != null) {
            callback1.onWriteSuccess(current, total, justWrite);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        BleWriteCallback callback1 = callback;
        if (callback1 != null) {
            callback1.onWriteFailure(exception);
        }
    }
}

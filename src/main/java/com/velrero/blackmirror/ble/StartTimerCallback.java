package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;
import com.clj.fastble.callback.BleWriteCallback;

/**
 * When a start-timer write succeeds, it sets BleCommands state 2 without logging and forwards the
 * event to the optional inner callback. A failure is logged with the exception and then forwarded.
 * A null inner callback is allowed.
 */
class StartTimerCallback extends BleWriteCallback {
    final BleWriteCallback callback;

    public StartTimerCallback(BleWriteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // This is the same state value that PauseTimerCallback sets after a pause.
        BleCommands.setState(2);
        BleWriteCallback callback1 = callback;
        if (callback1 != null) {
            callback1.onWriteSuccess(current, total, justWrite);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log("Ble2025", "开始计时指令发送失败: " + exception);
        BleWriteCallback callback1 = callback;
        if (callback1 != null) {
            callback1.onWriteFailure(exception);
        }
    }
}

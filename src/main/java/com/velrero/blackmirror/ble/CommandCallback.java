package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;

/**
 * Reply of one command of the older device API (BleManager.sendScaleCommand / sendPotCommand).
 * onResponse runs once the device has accepted the whole write (code 1); a failed or unanswered write
 * is only logged, so the caller's follow-up steps do not run.
 */
public class CommandCallback extends BleDefaultWriteCallback {
    int command;

    public int getCommand() {
        return command;
    }

    public void onResponse(int code, int commandId, byte[] result) {
        LogUtils.log("BleManager", "command " + commandId + " answered " + code);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // A write longer than one packet reports each packet; the command is answered by its last.
        if (current == total) {
            onResponse(1, command, justWrite);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log("BleManager", "command " + command + " failed: " + exception);
    }
}

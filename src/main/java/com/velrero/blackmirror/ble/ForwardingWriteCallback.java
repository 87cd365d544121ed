package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import com.clj.fastble.callback.BleWriteCallback;

/**
 * Passes FastBle write success and failure events unchanged to an optional inner callback. Each
 * handler checks for null first, so building it with null turns every event into a no-op rather
 * than an exception.
 */
class ForwardingWriteCallback extends BleWriteCallback {
    final BleWriteCallback callback;

    public ForwardingWriteCallback(BleWriteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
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

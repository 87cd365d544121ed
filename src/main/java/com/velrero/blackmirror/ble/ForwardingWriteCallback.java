package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;
import p2.e_2;

/**
 * Passes both outcomes to the wrapped callback unchanged. A null callback turns every write result
 * into a no-op.
 */
class ForwardingWriteCallback extends e_2 {
    final e_2 callback;

    public ForwardingWriteCallback(e_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        e_2 callback1 = callback;
        if (callback1 != null) {
            callback1.onWriteSuccess(current, total, justWrite);
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        e_2 callback1 = callback;
        if (callback1 != null) {
            callback1.onWriteFailure(exception);
        }
    }
}

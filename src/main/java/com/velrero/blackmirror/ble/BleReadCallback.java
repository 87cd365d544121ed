/*
 * Read callback over FastBle's own: a successful read must be handled, while failures are ignored
 * unless overridden.
 */
package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;

import com.clj.fastble.callback.BleBaseCallback;

public abstract class BleReadCallback extends com.clj.fastble.callback.BleReadCallback {

    public abstract void onReadSuccess(byte[] data);

    public void onReadFailure(BleException exception) {
    }
}

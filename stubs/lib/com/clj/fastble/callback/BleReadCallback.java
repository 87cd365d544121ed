// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: result of a read.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleReadCallback extends BleBaseCallback {
    public abstract void onReadSuccess(byte[] data);

    public void onReadFailure(BleException exception) {
    }
}

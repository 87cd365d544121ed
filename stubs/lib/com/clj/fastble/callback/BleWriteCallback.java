// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: result of a write
// (current package, total packages, bytes just written).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback extends BleBaseCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}

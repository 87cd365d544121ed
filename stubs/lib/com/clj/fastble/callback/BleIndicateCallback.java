// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: indications
// switched on, and each value the device sends with the elapsedRealtime (ms) it arrived at, as the
// app's callers implement it.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleIndicateCallback extends BleBaseCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data, long timestamp);
}

/*
 * Abstract indicate listener on FastBle's base callback: implementers handle subscribe success,
 * failure and each changed value with its timestamp.
 */
package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;

import com.clj.fastble.callback.BleBaseCallback;

public abstract class BleIndicateCallback extends BleBaseCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data, long timestamp);
}

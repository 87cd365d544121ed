/*
 * A write callback whose success and failure handlers are both empty, so any write given it
 * completes with no reaction.
 */
package com.velrero.blackmirror.ble;

import com.clj.fastble.exception.BleException;

import com.clj.fastble.callback.BleWriteCallback;

public class BleDefaultWriteCallback extends BleWriteCallback {
    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {

    }

    @Override
    public void onWriteFailure(BleException exception) {

    }
}

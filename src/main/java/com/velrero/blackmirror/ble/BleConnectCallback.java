/*
 * Connection callback base over FastBle's BleGattCallback: implementers must handle connect
 * failure and success, while the start-of-connect and disconnect hooks do nothing unless
 * overridden.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleConnectCallback extends com.clj.fastble.callback.BleGattCallback {
    public void onStartConnect() {
    }

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
    }
}

// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: operations on one
// characteristic of a connected device (write, read, notify, indicate, MTU) with their time limits;
// answers come through BleBluetooth's GATT callback, a missed answer through the time-out message.
package com.clj.fastble.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;

import java.util.UUID;

public class BleConnector {
    public static final int MSG_CHA_NOTIFY_START = 17;
    public static final int MSG_CHA_INDICATE_START = 33;
    public static final int MSG_CHA_WRITE_START = 49;
    public static final int MSG_CHA_READ_START = 65;
    public static final int MSG_SET_MTU_START = 97;
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Fixed at 5000 ms here; FastBle reads each operation's time limit from BleManager's operate
     * timeout, which defaults to 5000 ms and can be changed.
     */
    private static final long OPERATE_TIMEOUT = 5000L;

    private final BleBluetooth bleBluetooth;
    private final BluetoothGatt gatt;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic characteristic;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object cb = msg.obj;
            // This stub's handler acts only on the five start codes, each a time-out that fails
            // the callback; FastBle's handler also receives result and data messages and calls the
            // success and value methods from them.
            switch (msg.what) {
                case MSG_CHA_NOTIFY_START:
                    ((BleNotifyCallback) cb).onNotifyFailure(new TimeoutException());
                    break;
                case MSG_CHA_INDICATE_START:
                    ((BleIndicateCallback) cb).onIndicateFailure(new TimeoutException());
                    break;
                case MSG_CHA_WRITE_START:
                    ((BleWriteCallback) cb).onWriteFailure(new TimeoutException());
                    break;
                case MSG_CHA_READ_START:
                    ((BleReadCallback) cb).onReadFailure(new TimeoutException());
                    break;
                case MSG_SET_MTU_START:
                    ((BleMtuChangedCallback) cb).onSetMTUFailure(new TimeoutException());
                    break;
                default:
                    break;
            }
        }
    };

    BleConnector(BleBluetooth bleBluetooth) {
        this.bleBluetooth = bleBluetooth;
        this.gatt = bleBluetooth.getBluetoothGatt();
    }

    public BleBluetooth getBleBluetooth() {
        return bleBluetooth;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    /** Answers and time-outs of this connector's operations run here. */
    public Handler getHandler() {
        return handler;
    }

    public BleConnector withUUIDString(String serviceUuid, String characteristicUuid) {
        service = null;
        characteristic = null;
        if (gatt != null && serviceUuid != null) {
            service = gatt.getService(UUID.fromString(serviceUuid));
        }
        if (service != null && characteristicUuid != null) {
            characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
        }
        return this;
    }

    public void notifyMsgInit() {
        handler.removeMessages(MSG_CHA_NOTIFY_START);
    }

    public void indicateMsgInit() {
        handler.removeMessages(MSG_CHA_INDICATE_START);
    }

    /**
     * Unlike FastBle, which skips a null callback, the paths here call the callback with no check,
     * so passing null throws NullPointerException.
     */
    private boolean start(int what, com.clj.fastble.callback.BleBaseCallback cb, String key) {
        handler.removeMessages(what);
        cb.setKey(key);
        cb.setHandler(handler);
        handler.sendMessageDelayed(handler.obtainMessage(what, cb), OPERATE_TIMEOUT);
        return true;
    }

    public void enableCharacteristicNotify(BleNotifyCallback cb, String uuidNotify) {
        if (characteristic == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            cb.onNotifyFailure(new OtherException("this characteristic not support notify!"));
            return;
        }
        bleBluetooth.addNotifyCallback(uuidNotify, cb);
        start(MSG_CHA_NOTIFY_START, cb, uuidNotify);
        String error = enableCccd(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (error != null) {
            notifyMsgInit();
            cb.onNotifyFailure(new OtherException(error));
        }
    }

    public void enableCharacteristicIndicate(BleIndicateCallback cb, String uuidIndicate) {
        if (characteristic == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
            cb.onIndicateFailure(new OtherException("this characteristic not support indicate!"));
            return;
        }
        bleBluetooth.addIndicateCallback(uuidIndicate, cb);
        start(MSG_CHA_INDICATE_START, cb, uuidIndicate);
        String error = enableCccd(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        if (error != null) {
            indicateMsgInit();
            cb.onIndicateFailure(new OtherException(error));
        }
    }

    @SuppressWarnings("deprecation")
    private String enableCccd(byte[] value) {
        if (gatt == null || characteristic == null) {
            return "gatt or characteristic equal null";
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return "gatt setCharacteristicNotification fail";
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return "descriptor equals null";
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor) ? null : "gatt writeDescriptor fail";
    }

    @SuppressWarnings("deprecation")
    public void writeCharacteristic(byte[] data, BleWriteCallback cb, String uuidWrite) {
        if (data == null || data.length <= 0) {
            cb.onWriteFailure(new OtherException("the data to be written is empty"));
            return;
        }
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            cb.onWriteFailure(new OtherException("this characteristic not support write!"));
            return;
        }
        if (!characteristic.setValue(data)) {
            cb.onWriteFailure(new OtherException("Updates the locally stored value of this characteristic fail"));
            return;
        }
        bleBluetooth.addWriteCallback(uuidWrite, cb);
        start(MSG_CHA_WRITE_START, cb, uuidWrite);
        if (!gatt.writeCharacteristic(characteristic)) {
            handler.removeMessages(MSG_CHA_WRITE_START);
            cb.onWriteFailure(new OtherException("gatt writeCharacteristic fail"));
        }
    }

    public void readCharacteristic(BleReadCallback cb, String uuidRead) {
        if (characteristic == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            cb.onReadFailure(new OtherException("this characteristic not support read!"));
            return;
        }
        bleBluetooth.addReadCallback(uuidRead, cb);
        start(MSG_CHA_READ_START, cb, uuidRead);
        if (!gatt.readCharacteristic(characteristic)) {
            handler.removeMessages(MSG_CHA_READ_START);
            cb.onReadFailure(new OtherException("gatt readCharacteristic fail"));
        }
    }

    public void setMtu(int requiredMtu, BleMtuChangedCallback cb) {
        if (gatt == null) {
            cb.onSetMTUFailure(new OtherException("gatt equal null"));
            return;
        }
        bleBluetooth.setMtuChangedCallback(cb);
        start(MSG_SET_MTU_START, cb, null);
        if (!gatt.requestMtu(requiredMtu)) {
            handler.removeMessages(MSG_SET_MTU_START);
            cb.onSetMTUFailure(new OtherException("gatt requestMtu fail"));
        }
    }
}

/*
 * Delayed work for the service's GATT setup, chosen by mode. Mode 0 turns on indications for the
 * weight measurement characteristic of the cached scale. It does the indicate steps by hand:
 * checks, callback registration, a timeout message, the notification flag and the descriptor
 * write. Mode 1 handles an MTU request that is still pending, and mode 2 moves the init sequence
 * on or repeats command 8. Any other mode forwards a grace timeout to a disconnect write callback.
 * Modes 0 to 2 act only while their session and address are still connected.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;

import app.ble.BleManager;
import app.ble.BleConfig;

import com.clj.fastble.exception.OtherException;
import app.scale.connection.ScaleConnectionTracker;

import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.UUID;

public final class DelayedGattTask implements Runnable {
    public final int mode;
    /**
     * Its type depends on mode: the service for modes 0 to 2, and a disconnect write callback
     * otherwise.
     */
    public final Object target;
    public final long session;
    public final String address;

    public DelayedGattTask(Object target, long session, String address, int mode) {
        this.mode = mode;
        this.target = target;
        this.session = session;
        this.address = address;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                BleService service = (BleService) target;
                if (!ScaleConnectionTracker.isConnected(session, address)) {
                    return;
                }
                // Mode 0 stops quietly when no scale is cached or the cached scale has no live
                // GATT connection.
                DeviceBean scaleDevice = Utils.getScaleDevice();
                if (scaleDevice == null) {
                    return;
                }
                BleManager client = BleConfig.DEFAULT;
                if (!client.isDeviceConnected(scaleDevice.getDeviceAddress())) {
                    return;
                }
                // The callback is bound to the service's current session and device address, not
                // to this task's own fields.
                long notifySession = service.currentSession;
                String deviceAddress = service.currentDevice.getDeviceAddress();
                LogUtils.log("BleService", "双秤，开始通知模式");
                String indicateAddress = service.currentDevice.getDeviceAddress();
                BleServiceIndicateCallback callback =
                        new BleServiceIndicateCallback(service, notifySession, deviceAddress);
                UUID serviceUuid = BleUuids.WEIGHT_SCALE_SERVICE;
                UUID characteristicUuid = BleUuids2.weightMeasurement;
                // The device is looked up by its address.
                BleDevice device = BleCommands.findDeviceByMac(indicateAddress);
                String serviceId = serviceUuid.toString();
                String characteristicId = characteristicUuid.toString();
                // Enable indications on the scale characteristic and register the callback
                com.clj.fastble.bluetooth.BleBluetooth bluetooth = client.connections.getBleBluetooth(device);
                // Without a live connection the callback receives the failure, and nothing is
                // registered.
                if (bluetooth == null) {
                    callback.onIndicateFailure(new OtherException("This device not connect!"));
                    return;
                }
                com.clj.fastble.bluetooth.BleConnector connector = bluetooth.newBleConnector();
                connector.withUUIDString(serviceId, characteristicId);
                BluetoothGattCharacteristic characteristic = connector.getCharacteristic();
                // The characteristic must exist and have the INDICATE property bit set.
                if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) <= 0) {
                    callback.onIndicateFailure(new OtherException("this characteristic not support indicate!"));
                    return;
                }
                connector.indicateMsgInit();
                // The callback is keyed by the characteristic UUID string, the same key it is
                // registered under below.
                callback.setKey(characteristicId);
                callback.setHandler(connector.getHandler());
                com.clj.fastble.bluetooth.BleBluetooth owner = connector.getBleBluetooth();
                synchronized (owner) {
                    owner.addIndicateCallback(characteristicId, callback);
                }
                Handler handler = connector.getHandler();
                // A timeout message carrying the callback is queued to fire after the client's
                // operateTimeout, before any of the GATT calls below are made.
                handler.sendMessageDelayed(handler.obtainMessage(33, callback), client.operateTimeout);
                BluetoothGatt gatt = connector.getBluetoothGatt();
                BluetoothGattCharacteristic indicateCharacteristic = connector.getCharacteristic();
                // Each failure from here on calls indicateMsgInit before reporting to the
                // callback, the same call made before registration.
                if (gatt == null || indicateCharacteristic == null) {
                    connector.indicateMsgInit();
                    callback.onIndicateFailure(new OtherException("gatt or characteristic equal null"));
                    return;
                }
                // setCharacteristicNotification only enables delivery on the phone side; the
                // descriptor write below is what turns indications on at the device.
                if (!gatt.setCharacteristicNotification(indicateCharacteristic, true)) {
                    connector.indicateMsgInit();
                    callback.onIndicateFailure(new OtherException("gatt setCharacteristicNotification fail"));
                    return;
                }
                // 00002902 is the standard Client Characteristic Configuration Descriptor; writing
                // ENABLE_INDICATION_VALUE to it asks the peripheral to send indications.
                BluetoothGattDescriptor descriptor = indicateCharacteristic.getDescriptor(
                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                if (descriptor == null) {
                    connector.indicateMsgInit();
                    callback.onIndicateFailure(new OtherException("descriptor equals null"));
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                // A true return only means the write was queued; its outcome arrives later through
                // the GATT callback.
                if (!gatt.writeDescriptor(descriptor)) {
                    connector.indicateMsgInit();
                    callback.onIndicateFailure(new OtherException("gatt writeDescriptor fail"));
                }
                return;
            }
            case 1: {
                BleService service = (BleService) target;
                synchronized (service) {
                    // Cleared first, so the service drops its reference to this task whether or
                    // not the task acts.
                    service.mtuTimeoutTask = null;
                    // Acts only if the pending flag is still set and the session is still current.
                    if (!service.mtuRequestPending
                            || !ScaleConnectionTracker.isConnected(session, address)) {
                        return;
                    }
                    // Cleared before rebuildGattOrFail, so a later run of this mode returns early.
                    service.mtuRequestPending = false;
                    service.rebuildGattOrFail(address, "MTU callback timeout after 2000ms", session);
                }
                return;
            }
            case 2: {
                BleService service = (BleService) target;
                if (ScaleConnectionTracker.isConnected(session, address)) {
                    // With services discovered, the init sequence moves to its next step;
                    // otherwise command 8 is sent again, which is the retry InitCommandCallback
                    // schedules.
                    if (service.servicesDiscovered) {
                        service.onInitStepDone(session, address);
                    } else {
                        service.sendInitCommand(8, false);
                    }
                }
                return;
            }
            default: {
                // Any mode above 2 expects a disconnect write callback as target and passes it
                // this task's session and address.
                BleServiceDisconnectWriteCallback task = (BleServiceDisconnectWriteCallback) target;
                task.onGraceTimeout(session, address);
                return;
            }
        }
    }
}

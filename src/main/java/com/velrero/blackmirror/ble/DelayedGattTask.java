package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;

import bleclient.BleClient;
import bleclient.BleClientHolder;
import bledevice.BleDeviceStore;
import bleerror.BleOperationException;
import app.scale.connection.ScaleConnectionTracker;

import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.UUID;

/**
 * Mode 0 enables indications on the scale, 1 handles an MTU timeout, 2 retries setup command 8,
 * and any other value forwards a grace timeout.
 */
public final class DelayedGattTask implements Runnable {
    public final int mode;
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
                DeviceBean scaleDevice = Utils.getScaleDevice();
                if (scaleDevice == null) {
                    return;
                }
                BleClient client = BleClientHolder.instance;
                if (!client.isConnected(scaleDevice.getDeviceAddress())) {
                    return;
                }
                // The callback is bound to the service's session and device at run time, not to
                // the session this task was created with.
                long notifySession = service.currentSession;
                String deviceAddress = service.currentDevice.getDeviceAddress();
                LogUtils.log("BleService", "双秤，开始通知模式");
                String indicateAddress = service.currentDevice.getDeviceAddress();
                BleService.IndicateCallback callback =
                        new BleService.IndicateCallback(service, notifySession, deviceAddress);
                UUID serviceUuid = ScaleUuids.DUAL_SERVICE_UUID;
                UUID characteristicUuid = ScaleGattProfile.INDICATE_CHARACTERISTIC_UUID;
                // The looked-up device is also kept in BleDeviceStore.lastIndicateDevice.
                BleDevice device = BleDeviceStore.lastIndicateDevice = BleDeviceStore.findDevice(indicateAddress);
                String serviceId = serviceUuid.toString();
                String characteristicId = characteristicUuid.toString();
                // Enable indications on the scale characteristic and register the callback
                com.clj.fastble.bluetooth.c_2 bluetooth = client.bluetoothController.r(device);
                if (bluetooth == null) {
                    callback.onIndicateFailure(new BleOperationException("This device not connect!"));
                    return;
                }
                com.clj.fastble.bluetooth.d connector = bluetooth.l();
                connector.e(serviceId, characteristicId);
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) connector.d;
                if (characteristic == null || (characteristic.getProperties() | 0x10) <= 0) {
                    callback.onIndicateFailure(new BleOperationException("this characteristic not support indicate!"));
                    return;
                }
                // The callback is registered under the characteristic id, and message 33 carrying
                // it is queued after operateTimeout before any GATT call.
                connector.a();
                callback.setKey(characteristicId);
                callback.setHandler((com.clj.fastble.bluetooth.b_2) connector.f);
                com.clj.fastble.bluetooth.c_2 owner = (com.clj.fastble.bluetooth.c_2) connector.e;
                synchronized (owner) {
                    owner.d.put(characteristicId, callback);
                }
                Handler handler = (com.clj.fastble.bluetooth.b_2) connector.f;
                handler.sendMessageDelayed(handler.obtainMessage(33, callback), client.operateTimeout);
                BluetoothGatt gatt = (BluetoothGatt) connector.b;
                BluetoothGattCharacteristic indicateCharacteristic = (BluetoothGattCharacteristic) connector.d;
                // Each failure from here on calls connector.a() before reporting, just as the
                // earlier characteristic check does.
                if (gatt == null || indicateCharacteristic == null) {
                    connector.a();
                    callback.onIndicateFailure(new BleOperationException("gatt or characteristic equal null"));
                    return;
                }
                if (!gatt.setCharacteristicNotification(indicateCharacteristic, true)) {
                    connector.a();
                    callback.onIndicateFailure(new BleOperationException("gatt setCharacteristicNotification fail"));
                    return;
                }
                // 0x2902 is the standard Client Characteristic Configuration descriptor. Writing
                // ENABLE_INDICATION_VALUE to it asks the peer to send indications.
                BluetoothGattDescriptor descriptor = indicateCharacteristic.getDescriptor(
                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                if (descriptor == null) {
                    connector.a();
                    callback.onIndicateFailure(new BleOperationException("descriptor equals null"));
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                // A false return fails at once. Otherwise the outcome arrives through the
                // registered callback or the queued timeout message.
                if (!gatt.writeDescriptor(descriptor)) {
                    connector.a();
                    callback.onIndicateFailure(new BleOperationException("gatt writeDescriptor fail"));
                }
                return;
            }
            case 1: {
                BleService service = (BleService) target;
                synchronized (service) {
                    // The task reference is cleared first, so it never points at a task that has
                    // already run.
                    service.mtuTimeoutTask = null;
                    // An MTU reply that arrived in time has cleared mtuRequestPending, which makes
                    // this a no-op.
                    if (!service.mtuRequestPending
                            || !ScaleConnectionTracker.isConnected(session, address)) {
                        return;
                    }
                    // The flag is cleared before the rebuild, so a repeated run of this task does
                    // nothing.
                    service.mtuRequestPending = false;
                    service.rebuildGattOrFail(address, "MTU callback timeout after 2000ms", session);
                }
                return;
            }
            case 2: {
                BleService service = (BleService) target;
                if (ScaleConnectionTracker.isConnected(session, address)) {
                    // Once services are discovered, init advances instead of resending command 8.
                    if (service.servicesDiscovered) {
                        service.onInitStepDone(session, address);
                    } else {
                        service.sendInitCommand(8, false);
                    }
                }
                return;
            }
            default: {
                // Here target is a GraceTimeoutTask, not a BleService.
                BleService.GraceTimeoutTask task = (BleService.GraceTimeoutTask) target;
                task.onGraceTimeout(session, address);
                return;
            }
        }
    }
}

/*
 * One Runnable type covers two delayed connection steps, chosen by kind. Kind 0 enables
 * notifications on the scale's fff0/FFF1 characteristic; any other value asks the service for an
 * MTU request. Each first clears the service's handle to its own pending task, then stops when the
 * connection check fails or the device is still bonding. The notify path re-checks the session and
 * duplicate state, sets notifyPending and the SUBSCRIBING phase, and registers a BleService$15
 * callback with FastBle's connector. It then writes the CCCD itself and reports every failure
 * after that point through the callback's onNotifyFailure.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;

import app.ble.BleConfig;
import com.clj.fastble.exception.OtherException;

import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.ble.connection.ConnectionPhase;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import app.scale.connection.ScaleConnectionTracker;

import java.util.UUID;

public final class NotifyOrMtuTask implements Runnable {
    /**
     * 0 selects enableNotify; every other value selects requestMtuDelayed.
     */
    public final int kind;
    public final BleService service;
    /**
     * enableNotify only logs this as the elapsed delay.
     */
    public final long delayMs;
    public final String address;
    public final long sessionId;

    public NotifyOrMtuTask(BleService service, long delayMs, String address, long sessionId, int kind) {
        this.kind = kind;
        this.service = service;
        this.delayMs = delayMs;
        this.address = address;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                enableNotify();
                return;

            default:
                requestMtuDelayed();
                return;
        }
    }

    private void enableNotify() {
        BleService service = this.service;
        long delayMs = this.delayMs;
        String address = this.address;
        long sessionId = this.sessionId;

        // Cleared before any check, so the service sees no notify task outstanding whichever
        // return below is taken.
        service.notifyTask = null;
        service.logPairTrace("notify delay elapsed=" + delayMs + "ms", address, sessionId);
        if (!ScaleConnectionTracker.isConnected(sessionId, address)) {
            service.logPairTrace("skip notify: session is no longer current", address, sessionId);
            return;
        }
        // A notify that is already confirmed or in flight turns this run into a no-op, so a second
        // scheduled run does not start another subscription.
        if (service.notifyConfirmed || service.notifyPending) {
            service.logPairTrace(
                    "skip duplicate Notify: ready=" + service.notifyConfirmed
                            + ", pending=" + service.notifyPending,
                    address,
                    sessionId
            );
            return;
        }

        // While bonding, this run just returns; nothing here reschedules it, so notify has to be
        // scheduled again from elsewhere.
        if (service.getBondState2(address) == BluetoothDevice.BOND_BONDING) {
            service.logPairTrace("wait notify: bonding is still in progress", address, sessionId);
            return;
        }

        if (!ScaleConnectionTracker.isConnected(sessionId, address)) {
            return;
        }

        // The stored scale device is copied into the service and must match the session address,
        // ignoring case. A missing device fails the session; a mismatch only logs and returns.
        DeviceBean scaleDevice = Utils.getScaleDevice();
        service.currentDevice = scaleDevice;
        if (scaleDevice == null) {
            LogUtils.loge("BleService", "2025设备：当前设备缓存为空");
            service.failSession(address, "device cache unavailable before notify");
            return;
        }
        if (!address.equalsIgnoreCase(scaleDevice.getDeviceAddress())) {
            LogUtils.loge("BleService", "开启 Notify 前设备地址与会话不一致");
            return;
        }

        // A missing library device while the session is still current fails the session; if the
        // session went stale meanwhile, the next check only logs and returns.
        BleDevice bleDeviceByMac = BleCommands.findDeviceByMac(address);
        if (bleDeviceByMac == null && ScaleConnectionTracker.isConnected(sessionId, address)) {
            service.failSession(address, "connected device unavailable before notify");
            return;
        }
        if (bleDeviceByMac == null || !ScaleConnectionTracker.isConnected(sessionId, address)) {
            LogUtils.loge("BleService", "开启 Notify 前连接会话已失效");
            return;
        }

        // Checked again right before notifyPending is set, because the lookups above run outside
        // any lock.
        if (service.notifyConfirmed || service.notifyPending) {
            service.logPairTrace(
                    "skip duplicate Notify request: ready=" + service.notifyConfirmed
                            + ", pending=" + service.notifyPending,
                    address,
                    sessionId
            );
            return;
        }

        // Set before any GATT call; from here on, outcomes reach the service through the
        // BleService$15 callback.
        service.notifyPending = true;
        service.updatePhase(ConnectionPhase.SUBSCRIBING, null);
        service.logPairTrace("start Notify CCCD", address, sessionId);
        LogUtils.loge("BLE", "ble2025 准备开启通知: " + bleDeviceByMac.getName());

        // Register the notify callback, then enable notifications on the characteristic and its CCCD
        BleService$15 callback = new BleService$15(service, sessionId, address, bleDeviceByMac);
        // With no library connection for the device, the callback fails at once.
        com.clj.fastble.bluetooth.BleBluetooth bluetooth = BleConfig.DEFAULT.connections.getBleBluetooth(bleDeviceByMac);
        if (bluetooth == null) {
            callback.onNotifyFailure(new OtherException("This device not connect!"));
            return;
        }
        com.clj.fastble.bluetooth.BleConnector connector = bluetooth.newBleConnector();
        connector.withUUIDString("0000fff0-0000-1000-8000-00805f9b34fb", "0000FFF1-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic characteristic = connector.getCharacteristic();
        // The characteristic must exist and advertise PROPERTY_NOTIFY; otherwise the callback
        // fails.
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0) {
            callback.onNotifyFailure(new OtherException("this characteristic not support notify!"));
            return;
        }

        connector.notifyMsgInit();
        callback.setKey("0000FFF1-0000-1000-8000-00805f9b34fb");
        callback.setHandler(connector.getHandler());
        com.clj.fastble.bluetooth.BleBluetooth owner = connector.getBleBluetooth();
        synchronized (owner) {
            // Registered under the same FFF1 key that was set on the callback, with the connection
            // object locked during the add.
            owner.addNotifyCallback("0000FFF1-0000-1000-8000-00805f9b34fb", callback);
        }
        Handler handler = connector.getHandler();
        // Posted before the GATT calls, so the delayed message with code 17 is already pending
        // however they end.
        handler.sendMessageDelayed(handler.obtainMessage(17, callback), BleConfig.DEFAULT.operateTimeout);

        BluetoothGatt gatt = connector.getBluetoothGatt();
        BluetoothGattCharacteristic notifyCharacteristic = connector.getCharacteristic();
        if (gatt == null || notifyCharacteristic == null) {
            connector.notifyMsgInit();
            callback.onNotifyFailure(new OtherException("gatt or characteristic equal null"));
            return;
        }
        // Notifications need both the local enable and a write of ENABLE_NOTIFICATION_VALUE to the
        // 0x2902 descriptor; a false return from either step fails through the callback after
        // notifyMsgInit.
        if (!gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
            connector.notifyMsgInit();
            callback.onNotifyFailure(new OtherException("gatt setCharacteristicNotification fail"));
            return;
        }
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor == null) {
            connector.notifyMsgInit();
            callback.onNotifyFailure(new OtherException("descriptor equals null"));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // A true return only means the descriptor write was started; its result arrives later
        // through the GATT callback.
        if (!gatt.writeDescriptor(descriptor)) {
            connector.notifyMsgInit();
            callback.onNotifyFailure(new OtherException("gatt writeDescriptor fail"));
        }
    }

    private void requestMtuDelayed() {
        BleService service = this.service;
        long delayMs = this.delayMs;
        String address = this.address;
        long sessionId = this.sessionId;
        BleService unused = BleService.instance;
        // Holds the service lock, as NotifyFollowUpTask does, so clearing mtuTask cannot
        // interleave with that task's check of it.
        synchronized (service) {
            service.mtuTask = null;
            if (!ScaleConnectionTracker.isConnected(delayMs, address)) {
                return;
            }
            // While bonding, the MTU step is only logged and not requested, and nothing here
            // schedules a retry.
            if (service.getBondState2(address) == BluetoothDevice.BOND_BONDING) {
                service.logPairTrace("wait MTU: bonding is still in progress", address, delayMs);
            } else {
                service.requestMtu(delayMs, sessionId, address);
            }
        }
    }
}

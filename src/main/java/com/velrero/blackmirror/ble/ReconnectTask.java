/*
 * Reconnection work for the service, chosen by mode. Mode 0 hands off to processSwitchTarget. Mode
 * 1 takes the pending runtime reconnect address under the service lock and reconnects it only if
 * the service is not blocked, the address is neither forgotten nor manually disconnected, and
 * Bluetooth is on. Any other mode reconnects to the cached scale device, or passes it to
 * handleConnectedDevice if it is already connected.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import app.ble.BleManager;
import app.ble.BleConfig;
import app.ble.diagnostics.BleDiagnostics;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

public final class ReconnectTask implements Runnable {
    public final int mode;
    public final BleService service;

    public ReconnectTask(BleService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                service.processSwitchTarget();
                break;
            case 1:
                synchronized (service) {
                    String target = service.runtimeReconnectAddress;
                    // The pending address is cleared before the checks, so each stored address
                    // gets at most one attempt from this task, and a skipped address is dropped.
                    service.runtimeReconnectAddress = null;
                    if (!TextUtils.isEmpty(target)) {
                        if (!service.isBlocked()
                                && !service.isForgotten(target)
                                && !service.isManuallyDisconnected(target)
                                && BleConfig.DEFAULT.isBluetoothEnabled()) {
                            BleDiagnostics.log(service, "runtime_reconnect_started", "address=" + target);
                            service.startReconnect(target);
                        } else {
                            // The skip log records each check, and ota is always written as false
                            // here.
                            BleDiagnostics.log(service, "runtime_reconnect_skipped",
                                    "address=" + target + " blocked=" + service.isBlocked()
                                            + " ota=false forgotten=" + service.isForgotten(target)
                                            + " manuallyDisconnected=" + service.isManuallyDisconnected(target));
                        }
                    }
                }
                break;
            default:
                // Reconnect to the cached scale device unless blocked or the discovery page is showing
                if (service.isBlocked()) {
                    break;
                }
                if (service.discoveryForeground) {
                    LogUtils.logi("BleService", "设备发现页前台展示，暂不自动回连");
                    break;
                }
                BleManager client = BleConfig.DEFAULT;
                // With Bluetooth off, this run asks the adapter to turn on and then stops without
                // reconnecting.
                if (!client.isBluetoothEnabled()) {
                    BluetoothAdapter adapter = client.adapter;
                    if (adapter != null) {
                        adapter.enable();
                    }
                    break;
                }
                // The cached device replaces the service's currentDevice before the null check, so
                // a missing cache leaves currentDevice null.
                service.currentDevice = Utils.getScaleDevice();
                if (service.currentDevice == null) {
                    // With no cached device, the session at sessionAddress is failed.
                    service.failSession(service.sessionAddress, "device cache unavailable before notify");
                    LogUtils.logi("BleService", "没有找到连接的缓存设备");
                    break;
                }
                // A device without a live GATT connection is reconnected, while a connected one
                // goes straight to handleConnectedDevice.
                if (!client.isDeviceConnected(service.currentDevice.getDeviceAddress())) {
                    LogUtils.logi("BleService", "开始扫描上次的设备：" + service.currentDevice.getDeviceAddress());
                    service.startReconnect(service.currentDevice.getDeviceAddress());
                } else {
                    service.handleConnectedDevice(service.currentDevice.getDeviceAddress(), null, false);
                }
                break;
        }
    }
}

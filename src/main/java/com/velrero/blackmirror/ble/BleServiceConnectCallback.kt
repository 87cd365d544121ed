/*
 * Filters the GATT callbacks of one connection attempt, identified by the address and session id
 * captured at construction, so that callbacks from a superseded attempt cannot drive the live
 * connection. Every handler holds the service's monitor and asks ScaleConnectionTracker whether
 * its session is still current. A current callback is passed on to the service's shared
 * connectCallback or to BleService's static handlers. A stale one is logged and its BluetoothGatt
 * closed.
 */
package com.velrero.blackmirror.ble

import android.bluetooth.BluetoothGatt
import app.scale.connection.ScaleConnectionTracker
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils

internal class BleServiceConnectCallback(
    private val service: BleService,
    private val callbackAddress: String,
    private val callbackSessionId: Long,
    private val manualConnect: Boolean
) : BleConnectCallback() {

    override fun onConnectSuccess(device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        synchronized(service) {
            service.logPairTrace("GATT connect success, status=$status", callbackAddress, callbackSessionId)
            // A success must pass two checks: the generation check (matching address and current
            // session), then the tracker's connected check. Failing either discards the success
            // and closes the GATT it carries.
            if (!belongsToCurrentGeneration(device)) {
                LogUtils.logi("BleService", "丢弃旧连接成功回调: session=$callbackSessionId, address=$callbackAddress")
                closeStaleGatt(gatt)
                return
            }
            if (!ScaleConnectionTracker.isConnected(callbackSessionId, callbackAddress)) {
                LogUtils.logi("BleService", "丢弃旧连接成功回调: session=$callbackSessionId, address=$callbackAddress")
                closeStaleGatt(gatt)
                return
            }
            service.connectCallback.onConnectSuccess(device, gatt, status)
        }
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        synchronized(service) {
            service.logPairTrace(
                "GATT disconnected, active=$isActiveDisConnected, status=$status",
                callbackAddress,
                callbackSessionId
            )
            // Only a disconnect from the current generation goes to handleGattDisconnected. A
            // stale one is traced, logged and its GATT closed.
            if (belongsToCurrentGeneration(device)) {
                BleService.handleGattDisconnected(
                    service,
                    callbackSessionId,
                    callbackAddress,
                    device?.name,
                    "GATT callback",
                    isActiveDisConnected,
                    status
                )
                return
            }
            service.logTrace(
                "stale_disconnect_callback",
                "callbackSession=$callbackSessionId callbackAddress=$callbackAddress " +
                    "active=$isActiveDisConnected status=$status"
            )
            LogUtils.logi("BleService", "丢弃旧断开回调: session=$callbackSessionId, address=$callbackAddress")
            closeStaleGatt(gatt)
        }
    }

    override fun onConnectFail(device: BleDevice?, exception: BleException?) {
        synchronized(service) {
            val errorDescription = if (exception == null) "unknown" else exception.description
            service.logPairTrace("GATT connect failed: $errorDescription", callbackAddress, callbackSessionId)
            // A stale failure is only logged, since this callback receives no GATT to close.
            if (!belongsToCurrentGeneration(device) ||
                !ScaleConnectionTracker.isConnected(callbackSessionId, callbackAddress)
            ) {
                LogUtils.logi("BleService", "丢弃旧连接失败回调: session=$callbackSessionId, address=$callbackAddress")
                return
            }
            // Manual connects go through handleConnectFailure with the final flag true. Automatic
            // ones are forwarded to the shared connectCallback.
            if (manualConnect) {
                BleService.handleConnectFailure(
                    service,
                    callbackSessionId,
                    callbackAddress,
                    device,
                    exception,
                    true
                )
            } else {
                service.connectCallback.onConnectFail(device, exception)
            }
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        synchronized(service) {
            if (ScaleConnectionTracker.isCurrentSession(callbackSessionId, callbackAddress)) {
                service.connectCallback.onConnectionStateChange(gatt, status, newState)
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                closeStaleGatt(gatt)
            }
        }
    }

    private fun belongsToCurrentGeneration(device: BleDevice?): Boolean {
        // A null device falls back to the callback's own address, so only the session check
        // decides. The comparison ignores case, so aa:bb matches AA:BB.
        val deviceAddress = device?.mac ?: callbackAddress
        return callbackAddress.equals(deviceAddress, ignoreCase = true) &&
            ScaleConnectionTracker.isCurrentSession(callbackSessionId, callbackAddress)
    }

    private fun closeStaleGatt(gatt: BluetoothGatt?) {
        if (gatt == null) {
            return
        }
        // Errors from close() are logged and swallowed, so cleanup never throws out of a handler
        // that holds the service lock.
        try {
            gatt.close()
        } catch (e: Exception) {
            LogUtils.loge("BleService", "关闭旧 GATT 失败: ${e.message}")
        }
    }
}

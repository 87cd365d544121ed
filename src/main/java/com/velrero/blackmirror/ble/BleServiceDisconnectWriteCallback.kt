/*
 * Handles the result of writing the manual-disconnect command for one session. On success it
 * leaves the device time to drop the link and posts a DelayedGattTask after 1500 ms. On failure it
 * finishes the session and disconnects at once. onGraceTimeout closes the link only if the session
 * is still current and the device still connected.
 */
package com.velrero.blackmirror.ble

import app.ble.BleConfig
import app.scale.connection.ScaleConnectionTracker
import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleWriteCallback

internal class BleServiceDisconnectWriteCallback(
    private val service: BleService,
    private val deviceAddress: String,
    private val disconnectSessionId: Long
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        service.logPairTrace(
            "manual disconnect command sent; wait remote disconnect",
            deviceAddress,
            disconnectSessionId
        )
        service.getHandler().postDelayed(
            DelayedGattTask(this, disconnectSessionId, deviceAddress, 3),
            1500L
        )
    }

    override fun onWriteFailure(exception: BleException?) {
        service.logPairTrace(
            "manual disconnect command failed; close GATT: ${if (exception == null) "unknown" else exception.description}",
            deviceAddress,
            disconnectSessionId
        )
        // The session is finished before disconnecting. No disconnect is issued when
        // findDeviceByMac returns null.
        service.finishSession(deviceAddress, "manual disconnect command failed", false)
        val device = BleCommands.findDeviceByMac(deviceAddress)
        if (device != null) {
            BleConfig.DEFAULT.disconnect(device)
        }
    }

    fun onGraceTimeout(sessionId: Long, deviceAddress: String) {
        // Returns without action once this session is no longer current, for example after a newer
        // session has started.
        if (!ScaleConnectionTracker.isCurrentSession(sessionId, deviceAddress)) {
            return
        }
        val device = BleCommands.findDeviceByMac(deviceAddress)
        if (device != null) {
            val bleManager = BleConfig.DEFAULT
            // Disconnects only while the manager still reports the device connected, that is, when
            // the remote did not drop the link itself.
            if (bleManager.isConnected(device)) {
                service.logPairTrace(
                    "manual disconnect grace timeout; close GATT",
                    deviceAddress,
                    sessionId
                )
                bleManager.disconnect(device)
            }
        }
    }
}

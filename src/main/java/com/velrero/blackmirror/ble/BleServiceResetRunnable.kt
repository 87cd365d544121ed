/*
 * Performs an account reset. It finishes the active session if that session is still current and
 * collects every address to forget. It clears each address from the service and BleCommands, then
 * disconnects all devices. Finally it clears the service's device, weight, bond and forgotten
 * addresses and runs onComplete.
 */
package com.velrero.blackmirror.ble

import android.text.TextUtils
import app.scale.connection.ScaleConnectionTracker
import com.clj.fastble.data.BleDevice
import com.velrero.blackmirror.common.Utils
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class BleServiceResetRunnable(
    private val service: BleService,
    private val completed: AtomicBoolean,
    private val savedDeviceAddresses: List<String>?,
    private val currentAddress: String?,
    private val onComplete: Runnable?
) : Runnable {

    override fun run() {
        // compareAndSet lets only the first caller proceed. Any later run returns at once, and a
        // copy still queued on the handler is removed.
        if (!completed.compareAndSet(false, true)) return
        service.getHandler().removeCallbacks(this)
        val sessionAddress = service.getSessionAddress()
        if (!TextUtils.isEmpty(sessionAddress) &&
            ScaleConnectionTracker.isCurrentSession(service.getActiveSession(), sessionAddress)
        ) {
            service.finishSession(sessionAddress, "account reset", false)
        }

        // Addresses are merged without duplicates: saved ones first, then the current address,
        // then each connected mac. Saved [A], current A and connected [A, B] give [A, B].
        val addresses = ArrayList<String>()
        if (savedDeviceAddresses != null) {
            addresses.addAll(savedDeviceAddresses)
        }
        if (!TextUtils.isEmpty(currentAddress) && !addresses.contains(currentAddress)) {
            addresses.add(currentAddress!!)
        }
        val connectedDevices: MutableList<BleDevice>? =
            app.ble.BleConfig.DEFAULT.getConnectedDevices() as MutableList<BleDevice>?
        if (connectedDevices != null) {
            for (connectedDevice in connectedDevices) {
                if (connectedDevice != null && !TextUtils.isEmpty(connectedDevice.mac) && !addresses.contains(connectedDevice.mac)) {
                    addresses.add(connectedDevice.mac)
                }
            }
        }

        Utils.setScaleDevice(null)
        Utils.setScaleType(-1)
        for (address in addresses) {
            service.clearDevice(address)
            BleCommands.forgetAddress(address)
        }
        app.ble.BleConfig.DEFAULT.disconnectAll()
        service.setCurrentDevice(null)
        service.setLastWeight(null)
        service.setBondAddress(null)
        service.setForgottenAddress(null)
        onComplete?.run()
    }
}

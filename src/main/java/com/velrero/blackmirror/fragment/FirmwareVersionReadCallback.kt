/*
 * Parses the bytes read from the scale with AppUtils2.parseDeviceInfo, together with key, and
 * hands the firmware version for this device to the fragment.
 */
package com.velrero.blackmirror.fragment

import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.ble.BleReadCallback
import app.device.AppUtils2

internal class FirmwareVersionReadCallback(
    private val fragment: BrewHomeFragment,
    private val device: DeviceBean,
) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray?) {
        val firmwareVersion = AppUtils2.parseDeviceInfo(key, data).firmwareVersion
        fragment.reportScaleFirmware(device, firmwareVersion)
    }
}

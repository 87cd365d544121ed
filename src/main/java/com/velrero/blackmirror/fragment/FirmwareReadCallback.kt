/*
 * Success of this BLE write is ignored. On failure, the fragment's bindingDeviceAddress is
 * cleared, but only if it still names this device, and the error is logged.
 */
package com.velrero.blackmirror.fragment

import android.text.TextUtils
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class FirmwareReadCallback(
    private val fragment: BrewHomeFragment,
    private val device: DeviceBean,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) = Unit

    override fun onWriteFailure(exception: BleException?) {
        if (TextUtils.equals(fragment.bindingDeviceAddress, device.deviceAddress)) {
            fragment.bindingDeviceAddress = null
        }
        LogUtils.loge(fragment.logTag, "读取 2025 称固件版本失败: $exception")
    }
}

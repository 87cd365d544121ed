/*
 * Chains a follow-up write once the first succeeds, sending command byte 0 with an empty payload
 * to the same scale. The follow-up's own callback starts no further step, and the base success
 * handler is not called.
 */
package com.velrero.blackmirror.fragment

import brew.ble.BleUtils
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.common.LogUtils

internal class ResetZeroWriteCallback(
    private val fragment: BrewHomeFragment,
    private val scaleDevice: DeviceBean,
) : BleDefaultWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        LogUtils.logi(fragment.logTag, "双秤回连RESET_TIMER成功，继续发送RESET_ZERO")
        // 0: RESET_ZERO
        BleUtils.writeCommand(
            scaleDevice.deviceAddress,
            0.toByte(),
            "",
            BleDefaultWriteCallback()
        )
    }
}

/*
 * Handles the result of the BLE write that switches the landscape dashboard mode. A successful
 * write is logged and followed by further mode commands through BleCommands. A failed write is
 * logged under both the trace tag and the fragment's own tag.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode
import com.velrero.blackmirror.ui.brew.dashboard.LandscapeModeCommand
import com.clj.fastble.callback.BleWriteCallback

internal open class ModeSwitchCallback(
    internal val fragment: BrewHomeFragment,
    internal val currentMode: DashboardBrewMode,
    internal val command: LandscapeModeCommand
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
        LogUtils.logi(
            "B3_RATIO_TRACE",
            "APP_MODE_SWITCH_WRITE_RESULT from=$currentMode toDeviceMode=${command.deviceMode}"
        )
        BleCommands.sendModeCommand(8)
        // The extra command with value 2 is sent after the one with value 8 only for a STANDARD to
        // HAND switch; every other pair of modes sends just the first.
        if (currentMode == DashboardBrewMode.STANDARD &&
            command.targetMode == DashboardBrewMode.HAND
        ) {
            BleCommands.sendModeCommand(2)
        }
    }

    override fun onWriteFailure(e: BleException?) {
        LogUtils.loge("B3_RATIO_TRACE", "APP_MODE_SWITCH_FAILED from=$currentMode error=$e")
        LogUtils.loge(fragment.logTag, "\u6a2a\u5c4f\u6a21\u5f0f\u5207\u6362\u5931\u8d25: ${e?.description ?: "unknown"}")
    }
}

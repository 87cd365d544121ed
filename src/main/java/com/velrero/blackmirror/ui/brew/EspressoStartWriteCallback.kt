/*
 * Final write callback of the espresso start chain, for the 03/01 command sent by
 * EspressoPrepareWriteCallback. Both outcomes reset the BLE mode and clear the brew state.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.controller.BrewCommandSender
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.views.ToastDialog2
import com.clj.fastble.callback.BleWriteCallback

internal class EspressoStartWriteCallback(
    private val outer: BrewingActivity,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray?) {
        // commandSent is set on success even if brewing has already stopped; only the delayed
        // resetRunnable depends on brewRunning.
        outer.commandSent = true
        outer.logRestartState("03/01 写回包成功，等待设备阶段确认")
        BrewCommandSender.resetBleMode()
        BleCommands.clearBrewState()
        if (outer.brewRunning) {
            // resetRunnable is posted 2500 ms later without first removing any earlier posting of
            // it.
            outer.handler.postDelayed(outer.resetRunnable, 2500)
        }
    }

    override fun onWriteFailure(exception: BleException) {
        outer.showStatus("03/01 写入失败: ${exception.description}")
        BrewCommandSender.resetBleMode()
        BleCommands.clearBrewState()
        ToastDialog2.showResource(outer, R.string.brew_start_failed_message)
    }
}

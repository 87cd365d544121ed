/*
 * First step of the espresso start sequence. Once the 03/00 write succeeds, it asks the controller
 * for the espresso entry command, 03/01, and sends it with EspressoStartWriteCallback, which
 * finishes the sequence. A failure at either point shows the status and a start-failed toast.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.controller.BrewCommandSender
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.brew.controller.BrewMode
import com.velrero.blackmirror.brew.controller.BrewModeController
import com.velrero.blackmirror.views.ToastDialog2
import com.velrero.blackmirror.ble.BleCommands
import com.clj.fastble.callback.BleWriteCallback

internal class EspressoPrepareWriteCallback(
    private val outer: BrewingActivity,
    private val controller: BrewModeController?,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray?) {
        // If brewing stopped before the write came back, the chain ends here and 03/01 is never
        // sent.
        if (!outer.brewRunning) return
        outer.logRestartState("03/00 写回包成功，继续发送 03/01")
        val command = controller?.createEntryCommand(BrewMode.ESPRESSO)
        // A null controller and a null entry command both land here; unlike onWriteFailure, this
        // path does not reset the BLE mode or clear the brew state.
        if (command == null) {
            outer.showStatus("无法生成 03/01 等待穿透指令")
            ToastDialog2.showResource(outer, R.string.brew_start_failed_message)
            return
        }
        BrewCommandSender.sendCommand(command, EspressoStartWriteCallback(outer))
    }

    override fun onWriteFailure(exception: BleException) {
        outer.showStatus("03/00 写入失败: ${exception.description}")
        // A failed 03/00 resets the BLE mode and clears the brew state before the user is told.
        BrewCommandSender.resetBleMode()
        BleCommands.clearBrewState()
        ToastDialog2.showResource(outer, R.string.brew_start_failed_message)
    }
}

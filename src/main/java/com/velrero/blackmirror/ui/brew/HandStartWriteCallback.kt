/*
 * Handles the ESPRO hand-pour 02/01 write. On success it builds and sends the 02/02 command that
 * starts the device countdown, chaining to HandStartAckWriteCallback. Both outcomes first clear
 * esproTimeoutPending. A missing controller or command, or a failed write, clears the countdown
 * and resets the controls.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.controller.BrewCommandSender
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ble.BrewModeStageBean
import com.velrero.blackmirror.brew.controller.BrewControllerState
import com.velrero.blackmirror.brew.controller.BrewMode
import com.velrero.blackmirror.brew.controller.BrewModeController
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.views.ToastDialog2
import brew.ble.BleUtils
import com.clj.fastble.callback.BleWriteCallback

internal class HandStartWriteCallback(
    private val outer: BrewingActivity,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray?) {
        // Cleared before any check, so a returned write, success or failure, ends the pending
        // timeout even if nothing else happens.
        outer.esproTimeoutPending = false
        val controller = outer.brewController
        if (controller == null) {
            outer.showStatus("ESPRO 手冲控制器不可用")
            return
        }

        // The command is built only in HAND mode and only if advanceToWaitPour returns non-null.
        // The && order means advanceToWaitPour is never called in other modes, and the controller
        // state moves to HAND_WAIT_POUR before the command exists.
        val command = if (controller.mode == BrewMode.HAND && BleUtils.advanceToWaitPour() != null) {
            controller.state = BrewControllerState.HAND_WAIT_POUR
            BrewModeController.createCommand(
                "ESPRO 手冲开始设备倒计时 02/02",
                2,
                BrewModeStageBean.WAIT_BREW.stage,
                true,
            )
        } else {
            null
        }
        // Reached in non-HAND modes or when the session could not advance; the controller state is
        // untouched then, and unlike onWriteFailure, the BLE mode is not reset.
        if (command == null) {
            outer.showStatus("ESPRO 无法生成 02/02 命令")
            outer.clearCountdown()
            outer.resetBrewControls()
            return
        }

        LogUtils.logi("BrewingActivity", "ESPRO 手冲开始设备倒计时：Write 0x08 02/02")
        BrewCommandSender.sendCommand(
            command,
            HandStartAckWriteCallback(outer, controller),
        )
    }

    override fun onWriteFailure(exception: BleException) {
        outer.esproTimeoutPending = false
        // A failed 02/01 resets the BLE mode and shows the disconnected state, leaving the
        // controller state and the BleUtils session unchanged.
        outer.showStatus("ESPRO 02/01 写入失败")
        outer.clearCountdown()
        BrewCommandSender.resetBleMode()
        outer.resetBrewControls()
        outer.showDisconnectedState()
        outer.updateCenterButton(false)
        ToastDialog2.showResource(outer, R.string.brew_start_failed_message)
    }
}

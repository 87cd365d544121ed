/*
 * Handles the result of the ESPRO start write for one brewing session. Both outcomes first compare
 * the operation id with the activity's current session and drop results from a session that has
 * ended. Success marks extraction as running and, if the start is still pending, arms a 2.5 s
 * confirmation timeout. Failure undoes the start and returns the controls to idle. Either way, the
 * BLE command queue is reset.
 */
package com.velrero.blackmirror.ui.brew

import android.view.View
import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.brew.controller.BrewCommand
import com.velrero.blackmirror.brew.controller.BrewCommandSender
import com.velrero.blackmirror.brew.controller.BrewControllerState
import com.velrero.blackmirror.brew.controller.BrewMode
import com.velrero.blackmirror.brew.controller.BrewModeController
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.views.BrewControlButtonView
import com.velrero.blackmirror.views.ToastDialog2

internal class EsproStartWriteCallback(
    private val activity: BrewingActivity,
    private val operationId: Long,
    private val command: BrewCommand,
    private val controller: BrewModeController
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        if (!activity.isCurrentSession(operationId)) {
            LogUtils.logi("BrewingActivity", "ESPRO 忽略已退出页面的 03/02 成功回调")
            return
        }
        activity.extracting = true
        // If startPending is still set, the scale has not yet confirmed activity, so
        // confirmTimeoutTask is re-armed for 2500 ms. Removing it first keeps only one copy
        // queued. If the scale confirmed first, only a log entry is written.
        if (activity.startPending) {
            activity.handler.removeCallbacks(activity.confirmTimeoutTask)
            activity.handler.postDelayed(activity.confirmTimeoutTask, 2500L)
            activity.logRestartState("03/02 写回包成功，等待秤端活动态确认并补读状态")
        } else {
            activity.logRestartState("03/02 已先由秤端活动态确认，补读状态")
        }
        // On success the sender's BLE mode is reset only for a required command. On failure it is
        // always reset.
        if (command.required) {
            BrewCommandSender.resetBleMode()
        }
        BleCommands.resetQueue()
    }

    override fun onWriteFailure(exception: BleException) {
        if (!activity.isCurrentSession(operationId)) {
            LogUtils.logi("BrewingActivity", "ESPRO 忽略已退出页面的 03/02 失败回调")
            return
        }
        // Rolls the start back: clears the start flags, sets bloomed, cancels the timeout, puts an
        // espresso controller back to waiting for its trigger, and re-enables the idle control button.
        activity.startPending = false
        activity.extracting = false
        activity.bloomed = true
        activity.handler.removeCallbacks(activity.confirmTimeoutTask)
        controller.resetSaturation()
        if (controller.mode == BrewMode.ESPRESSO) {
            controller.state = BrewControllerState.ESPRESSO_WAIT_TRIGGER
        }
        activity.autoEspressoStart = false
        BrewCommandSender.resetBleMode()
        BleCommands.resetQueue()
        activity.hideStageHint()
        activity.binding.brewControls.visibility = View.VISIBLE
        activity.binding.brewControls.setState(BrewControlButtonView.State.IDLE)
        activity.binding.brewControls.setCenterButtonEnabled(true)
        ToastDialog2.showResource(activity, R.string.brew_start_failed)
    }
}

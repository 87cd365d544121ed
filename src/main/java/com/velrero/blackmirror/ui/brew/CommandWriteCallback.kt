/*
 * Handles the BLE write result for one hand-pour resume command. It acts only while the activity
 * is still waiting on a resume, the operation id still equals lastCommandTime, and the activity is
 * neither finishing nor destroyed. Results from an older command are dropped this way.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.controller.BrewCommandSender
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.brew.controller.BrewCommand
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class CommandWriteCallback(
    private val outer: BrewingActivity,
    private val operationId: Long,
    private val command: BrewCommand,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray) {
        if (!outer.handPourResumePending || operationId != outer.lastCommandTime ||
            outer.isFinishing || outer.isDestroyed
        ) {
            return
        }
        LogUtils.logi("BrewingActivity", "${command.label} success，等待秤端阶段确认")
        BrewCommandSender.resetBleMode()
        // Success resets the BLE mode and schedules finishTask 3000 ms out; removing any pending
        // run first keeps exactly one queued even if several successes arrive.
        outer.handler.removeCallbacks(outer.finishTask)
        outer.handler.postDelayed(outer.finishTask, 3000)
    }

    override fun onWriteFailure(exception: BleException) {
        if (!outer.handPourResumePending || operationId != outer.lastCommandTime ||
            outer.isFinishing || outer.isDestroyed
        ) {
            return
        }
        // Failure only shows the status; no task is scheduled and handPourResumePending is left as
        // it is.
        outer.showStatus("${command.label} failed: ${exception.description}")
    }
}

/*
 * Reports the result of a brew timer command write. Success is logged and may trigger a status
 * read. Failure is logged and passed, with its action id, to the activity's timer failure
 * handling.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.brew.controller.BrewCommand
import com.velrero.blackmirror.common.LogUtils

internal class CommandResultCallback(
    private val activity: BrewingActivity,
    private val command: BrewCommand,
    private val actionId: Long
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        LogUtils.logi("BrewingActivity", "${command.label} success")
        // An actionId of 0 skips the follow-up read. So does a command that is no longer pending
        // at that id.
        if (actionId != 0L && activity.commandSender.isPendingAt(actionId)) {
            BleCommands.requestRead(2)
        }
    }

    override fun onWriteFailure(exception: BleException) {
        LogUtils.loge("BrewingActivity", "${command.label} failed: ${exception.description}")
        activity.handleTimerCommandFailure(actionId)
    }
}

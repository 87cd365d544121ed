/*
 * Finishes an app-started Basic3 reset after the stage write that Basic3ResetTimeCallback chains.
 * On success it marks the reset confirmed, clears the pending and lock flags, and restores the
 * brew state. On failure it goes to the activity's reset-failure handling.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils

internal class Basic3EspStartCallback(
    private val owner: Basic3ResetTimeCallback
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        LogUtils.log("BrewingActivity", "basic3 发送ESP开始冲煮（0x01）ok")
        owner.activity.appResetConfirmed = true
        owner.activity.resetPending = false
        owner.activity.actionsLocked = false
        owner.activity.restoreBrewState("App 重置 03/01 确认")
    }

    override fun onWriteFailure(exception: BleException) {
        owner.activity.onResetFailed("03/01 写入失败", exception)
    }
}

/*
 * Handles the result of the timer reset write sent when leaving a Basic3 brew. A failure is logged
 * and also recorded in the restart-state log.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.common.LogUtils

internal class Basic3ExitCallback(
    private val activity: BrewingActivity
) : BleDefaultWriteCallback() {
    override fun onWriteFailure(exception: BleException?) {
        LogUtils.loge("BrewingActivity", "Basic3 退出计时复位指令失败: ${exception?.description ?: "unknown"}")
        activity.logRestartState("Basic3 计时复位指令失败")
    }

    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        // A confirmation that arrives when no exit is pending changes nothing. Otherwise the
        // queued bloomTask is cancelled.
        if (!activity.basic3ExitPending) {
            return
        }
        activity.handler.removeCallbacks(activity.bloomTask)
        activity.logRestartState("收到 Basic3 计时复位指令确认")
    }
}

/*
 * Handles the result of a Basic3 hand-mode start write. On success the activity records that a
 * start was requested and schedules scale setup. On failure the restart-state log notes it and a
 * start-failed toast is shown.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.views.ToastDialog2

internal class Basic3HandModeCallback(
    private val activity: BrewingActivity
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        LogUtils.log("BrewingActivity", "basic3 发送手冲模式开始冲煮命令 （0x02）ok")
        activity.setStartRequested(true)
        activity.scheduleScaleSetup()
    }

    override fun onWriteFailure(exception: BleException) {
        activity.logRestartState("Basic3 02/02 写入失败")
        ToastDialog2.showResource(activity, R.string.brew_start_failed)
    }
}

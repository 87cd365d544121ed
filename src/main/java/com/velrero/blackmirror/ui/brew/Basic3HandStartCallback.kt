/*
 * Handles the result of the first Basic3 hand-mode start write. Success only arms a delayed
 * follow-up task. Failure is noted in the restart-state log and shows the start-failed toast.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.views.ToastDialog2

internal class Basic3HandStartCallback(
    private val activity: BrewingActivity
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        LogUtils.log("BrewingActivity", "basic3 发送手冲模式开始冲煮命令 （0x00）ok, 等待500毫秒，发送02")
        // Removing before posting keeps at most one bloomTask2 queued, so a repeated success
        // restarts the 500 ms wait instead of running the task twice.
        activity.handler.removeCallbacks(activity.bloomTask2)
        activity.handler.postDelayed(activity.bloomTask2, 500L)
    }

    override fun onWriteFailure(exception: BleException) {
        activity.logRestartState("Basic3 02/00 写入失败")
        ToastDialog2.showResource(activity, R.string.brew_start_failed)
    }
}

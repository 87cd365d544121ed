/*
 * General write result handler. Success hands control to the activity's afterWriteSuccess, and
 * failure shows the exception description as a status message.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException

internal class WriteErrorCallback(private val activity: BrewingActivity) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        activity.afterWriteSuccess()
    }

    override fun onWriteFailure(exception: BleException) {
        activity.showStatus("写入失败: ${exception.description}")
    }
}

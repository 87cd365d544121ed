/*
 * Runs finishReset when the reset write completes, on success or failure alike. A failed write is
 * only logged, and the reset still finishes.
 */
package com.velrero.blackmirror.ble

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class BleServiceResetWriteCallback(
    private val finishReset: Runnable
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        finishReset.run()
    }

    override fun onWriteFailure(exception: BleException) {
        LogUtils.loge("BleService", "account reset forget device failed: ${exception.description}")
        finishReset.run()
    }
}

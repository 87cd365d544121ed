/*
 * Cleans up after a ratio read request whose BLE write failed. The pending read matching the
 * captured readId is removed from ratioTracker, and the removal result is logged with the error. A
 * successful write needs no action here.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode
import com.clj.fastble.callback.BleWriteCallback

internal open class RatioReadFailureCallback(
    private val fragment: BrewHomeFragment,
    private val readId: Long,
    private val requestedMode: DashboardBrewMode
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) = Unit

    override fun onWriteFailure(e: BleException) {
        val removed = fragment.ratioTracker.removePendingRead(readId)
        LogUtils.loge(
            "B3_RATIO_TRACE",
            "APP_RATIO_READ_FAILED requestedMode=${requestedMode} readId=${readId} removed=${removed} error=${e}"
        )
    }
}

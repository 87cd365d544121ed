/*
 * Handles the result of the BLE write that closes the ratio for one dashboard mode. On success it
 * marks that mode as off in ratioTracker, queues the optional onClosed runnable on the root view,
 * and then reads the ratio back through fragment.readRatio.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode
import app.databinding.BrewReplayLayoutBinding
import com.clj.fastble.callback.BleWriteCallback

internal open class RatioCloseCallback(
    internal val fragment: BrewHomeFragment,
    internal val requestedMode: DashboardBrewMode,
    internal val onClosed: Runnable?
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
        LogUtils.logi(
            "B3_RATIO_TRACE",
            "APP_RATIO_CLOSE_RESULT mode=${requestedMode} currentMode=${fragment.dashboardMode()}"
        )

        fragment.ratioTracker.setModeValue(requestedMode, false)
        onClosed?.let { runnable ->
            fragment.binding?.let { (it as BrewReplayLayoutBinding).coordinatorRoot.post(runnable) }
        }
        fragment.readRatio(requestedMode)
    }

    override fun onWriteFailure(e: BleException) {
        LogUtils.loge(
            "B3_RATIO_TRACE",
            "APP_RATIO_CLOSE_FAILED mode=${requestedMode} error=${e}"
        )
        LogUtils.loge(fragment.logTag, "\u6a2a\u5c4f\u5173\u95ed\u7c89\u6c34\u6bd4\u5931\u8d25: $e")
    }
}

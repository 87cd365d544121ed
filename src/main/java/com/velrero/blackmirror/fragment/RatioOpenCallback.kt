/*
 * Follows the write that turns the ratio on for a dashboard mode. On success, it marks that mode
 * enabled in ratioTracker, posts onEnabled and reads the ratio back. On failure, it only logs and
 * leaves the tracker unchanged.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode
import app.databinding.BrewReplayLayoutBinding
import com.clj.fastble.callback.BleWriteCallback

internal class RatioOpenCallback(
    private val fragment: BrewHomeFragment,
    private val requestedMode: DashboardBrewMode,
    private val onEnabled: Runnable?,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        LogUtils.logi(
            "B3_RATIO_TRACE",
            "APP_RATIO_OPEN_RESULT mode=$requestedMode currentMode=${fragment.dashboardMode()}"
        )
        fragment.ratioTracker.setModeValue(requestedMode, true)
        // Posting defers onEnabled to a later pass of the view's queue. If the binding is not a
        // BrewReplayLayoutBinding, the as? cast yields null and onEnabled is skipped.
        onEnabled?.let {
            (fragment.binding as? BrewReplayLayoutBinding)?.coordinatorRoot?.post(it)
        }
        fragment.readRatio(requestedMode)
    }

    override fun onWriteFailure(exception: BleException?) {
        LogUtils.loge(
            "B3_RATIO_TRACE",
            "APP_RATIO_OPEN_FAILED mode=$requestedMode error=$exception"
        )
        LogUtils.loge(fragment.logTag, "横屏开启粉水比失败: $exception")
    }
}

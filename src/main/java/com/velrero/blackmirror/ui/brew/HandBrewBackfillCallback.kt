/*
 * Handles the result of a BLE write made after a hand-brew backfill. Success sets autoStart and
 * isHandBrewSwitch and then refreshes the metrics. Failure logs the exception and shows the
 * device-unsupported toast.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.ble.BleDefaultWriteCallback as WriteCallbackAdapter
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.views.ToastDialog2

/**
 * 手冲补录后开启秤面板粉水比显示的写入回调。
 */
internal class HandBrewBackfillCallback(private val activity: BrewingActivity) : WriteCallbackAdapter() {
    override fun onWriteSuccess(requestId: Int, what: Int, payload: ByteArray?) {
        // Both callbacks return early once the page is inactive, so late results touch neither
        // activity state nor the UI.
        if (!activity.isPageActive()) return
        activity.autoStart = true
        activity.isHandBrewSwitch = true
        activity.updateMetrics()
    }

    override fun onWriteFailure(exception: BleException) {
        if (!activity.isPageActive()) return
        LogUtils.loge("BrewingActivity", "手冲补录后开启秤面板粉水比显示失败: $exception")
        ToastDialog2.showResource(activity, R.string.device_unsupported)
    }
}

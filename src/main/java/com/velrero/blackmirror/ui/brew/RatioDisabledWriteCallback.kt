/*
 * Write callback for the ratio-close request: success turns autoStart off, sets isHandBrewSwitch
 * and refreshes the metrics, while failure is only logged and leaves the flags as they were.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class RatioDisabledWriteCallback(
    private val outer: BrewingActivity,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray) {
        outer.autoStart = false
        outer.isHandBrewSwitch = true
        outer.updateMetrics()
    }

    override fun onWriteFailure(exception: BleException) {
        LogUtils.loge("BrewingActivity", "冲煮页关闭粉水比失败: $exception")
    }
}

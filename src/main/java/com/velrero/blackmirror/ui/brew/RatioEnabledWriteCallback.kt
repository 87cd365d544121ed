/*
 * Write callback for the ratio-open request sent from the landscape ratio tap: success turns
 * autoStart on, sets isHandBrewSwitch, refreshes the metrics and then starts auto brewing, while
 * failure is only logged.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class RatioEnabledWriteCallback(
    private val outer: BrewingActivity,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray) {
        outer.autoStart = true
        outer.isHandBrewSwitch = true
        outer.updateMetrics()
        // startAutoBrewing runs after updateMetrics, so the metrics already reflect autoStart
        // being true.
        outer.startAutoBrewing()
    }

    override fun onWriteFailure(exception: BleException) {
        LogUtils.loge("BrewingActivity", "冲煮页开启粉水比失败: $exception")
    }
}

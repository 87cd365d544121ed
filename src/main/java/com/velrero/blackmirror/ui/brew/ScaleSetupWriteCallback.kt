/*
 * Write callback for the ESPRO ratio-open request sent by HandStartAckWriteCallback: success
 * schedules scale setup on the activity, and failure is only logged with the exception's
 * description.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class ScaleSetupWriteCallback(
    private val outer: BrewingActivity,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray?) {
        outer.scheduleScaleSetup()
    }

    override fun onWriteFailure(exception: BleException) {
        LogUtils.loge("BrewingActivity", "ESPRO 开启粉水比失败: ${exception.description}")
    }
}

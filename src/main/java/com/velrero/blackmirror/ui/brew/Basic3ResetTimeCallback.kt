/*
 * First step of a Basic3 reset. After the time-clear write succeeds, it sends a two-byte stage
 * write whose result Basic3EspStartCallback handles, so the reset completes only when both writes
 * succeed.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BrewModeStageBean
import com.velrero.blackmirror.common.LogUtils

internal class Basic3ResetTimeCallback(
    val activity: BrewingActivity
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        // Results that arrive after the page stops being active are dropped, so neither the
        // chained write nor the failure handling runs for a closed page.
        if (!activity.isPageActive()) {
            return
        }
        activity.appResetConfirmed = true
        LogUtils.log("BrewingActivity", "basic3 发送时间清零 ok")
        val espressoBean = BrewModeStageBean.WAIT_DRIP_DETECT
        activity.writeStageData(byteArrayOf(0x03.toByte(), espressoBean.stage.toByte()), Basic3EspStartCallback(this))
    }

    override fun onWriteFailure(exception: BleException) {
        if (!activity.isPageActive()) {
            return
        }
        activity.onResetFailed("计时 RESET 失败", exception)
    }
}

/*
 * After the first hand-brew reset write succeeds, this logs the current stage. It then calls
 * writeCommand with 8 and the two bytes 2 and the BEFORE_BREW_GRIND stage value, using a default
 * callback for that result.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.ble.BrewModeStageBean
import com.velrero.blackmirror.common.LogUtils

internal class ResetHandCallback(private val activity: BrewingActivity) : BleDefaultWriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        LogUtils.logi("BrewingActivity", "重置手冲 1-1: ${activity.brewModeStage}")
        BleCommands.writeCommand(8, byteArrayOf(2, BrewModeStageBean.BEFORE_BREW_GRIND.stage.toByte()), BleDefaultWriteCallback(), true)
    }
}

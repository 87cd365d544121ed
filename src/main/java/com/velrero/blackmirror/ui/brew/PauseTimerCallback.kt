/*
 * Handles the pause-timer write. Both outcomes first run the default callback behaviour. Success
 * may then complete the pending command, and failure goes to the activity's timer failure
 * handling.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.common.LogUtils

internal class PauseTimerCallback(
    private val activity: BrewingActivity,
    private val actionId: Long
) : BleDefaultWriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        super.onWriteSuccess(code, bytesWritten, data)
        LogUtils.logi("BrewingActivity", "pauseCountDownTimer success")
        // Only a non-zero actionId that is still pending at the sender counts. When acknowledge(2)
        // returns true, the activity resets its BLE command state.
        if (actionId != 0L && activity.commandSender.isPendingAt(actionId)) {
            if (activity.commandSender.acknowledge(2)) {
                activity.resetBleCommand()
            }
        }
    }

    override fun onWriteFailure(exception: BleException) {
        super.onWriteFailure(exception)
        LogUtils.logi("BrewingActivity", "pauseCountDownTimer failed: ${exception.description}")
        activity.handleTimerCommandFailure(actionId)
    }
}

/*
 * Handles the timer reset write. Success may complete the pending command, and failure goes to the
 * activity's timer failure handling.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleDefaultWriteCallback

internal class TimerResetCallback(
    private val activity: BrewingActivity,
    private val actionId: Long
) : BleDefaultWriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        // Only a non-zero actionId that is still pending counts. When acknowledge(1) returns true,
        // the activity resets its BLE command state.
        if (actionId != 0L && activity.commandSender.isPendingAt(actionId)) {
            if (activity.commandSender.acknowledge(1)) {
                activity.resetBleCommand()
            }
        }
    }

    override fun onWriteFailure(exception: BleException) {
        activity.handleTimerCommandFailure(actionId)
    }
}

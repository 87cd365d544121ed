/*
 * Passes a failed timer-command write, with its action id, to the activity's timer failure
 * handling. A successful write triggers no follow-up here.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException

internal class TimerActionFailCallback(
    private val activity: BrewingActivity,
    private val actionId: Long
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
    }

    override fun onWriteFailure(exception: BleException) {
        activity.handleTimerCommandFailure(actionId)
    }
}

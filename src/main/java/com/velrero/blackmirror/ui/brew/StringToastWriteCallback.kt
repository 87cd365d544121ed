/*
 * Writes one of two string resources to the brew log, depending on the write result. Success logs
 * the hand-resume reset message, and failure logs the failed-time message.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R

internal class StringToastWriteCallback(private val activity: BrewingActivity) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        BrewingActivity.logBrew(activity.getString(R.string.brew_hand_resume_reset_brewing))
    }

    override fun onWriteFailure(exception: BleException) {
        BrewingActivity.logBrew(activity.getString(R.string.brew_fail_time))
    }
}

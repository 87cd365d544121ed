/*
 * Wraps another write callback. The page-active check runs when each result arrives, not when the
 * wrapper is created, so a write that completes after the page closes never reaches the wrapped
 * callback.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.callback.BleWriteCallback as WriteCallback
import com.clj.fastble.exception.BleException

// Forwards write results only while the page is still active
internal class GuardedWriteCallback(
    private val activity: BrewingActivity,
    private val callback: WriteCallback
) : WriteCallback() {
    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        if (activity.isPageActive()) {
            callback.onWriteSuccess(code, bytesWritten, data)
        }
    }

    override fun onWriteFailure(exception: BleException) {
        if (activity.isPageActive()) {
            callback.onWriteFailure(exception)
        }
    }
}

/*
 * Reports a tare write's outcome to the caller, but only within its own run.
 */
package com.velrero.blackmirror.game.ble

import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleWriteCallback

class TareWriteCallback(private val run: Int, private val adapter: ConnectedGameScaleAdapter, private val callback: (Result<Unit>) -> Unit, private val operationId: String) : BleWriteCallback() {
    override fun onWriteFailure(exception: BleException?) {
        if (run == adapter.currentRun) {
            callback(Result.failure(IllegalStateException("tare failed: $operationId ${exception?.description}")))
        }
    }

    override fun onWriteSuccess(current: Int, total: Int, dataContent: ByteArray?) {
        // A split write reports each packet. Success is sent once, when current equals total, as
        // in packet 3 of 3.
        if (run == adapter.currentRun && current == total) {
            callback(Result.success(Unit))
        }
    }
}

/*
 * Last step of standard-mode preparation. When the queued read finishes, it checks that the result
 * is still for the current run and that the scale is connected and its last sample is standard.
 * Every other case fails as not connected.
 */
package com.velrero.blackmirror.game.ble

import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleWriteCallback

class PrepareStandardModeReadCallback(private val run: Int, private val adapter: ConnectedGameScaleAdapter, private val callback: (Result<Unit>) -> Unit) : BleWriteCallback() {
    /**
     * A failure from an older run is dropped without calling back.
     */
    override fun onWriteFailure(exception: BleException?) {
        if (run == adapter.currentRun) {
            callback(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
        }
    }

    override fun onWriteSuccess(current: Int, total: Int, dataContent: ByteArray?) {
        if (run != adapter.currentRun) {
            return
        }
        if (adapter.isConnected()) {
            val sample = WeightSampleRecorder.findSample(adapter.sessionId, adapter.address)
            // A missing sample counts as not connected, and so does a sample for a non-standard
            // mode.
            if (sample != null && sample.standard) {
                callback(Result.success(Unit))
                return
            } else {
                callback(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
                return
            }
        } else {
            callback(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
            return
        }
    }
}

/*
 * Middle step of standard-mode preparation. When the mode write succeeds for the current run and
 * the scale is still connected, it queues a read on the shared dispatcher.
 * PrepareStandardModeReadCallback then reports that read through the same callback.
 */
package com.velrero.blackmirror.game.ble

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.command.dispatcher as gatewayDispatcher
import com.clj.fastble.callback.BleWriteCallback

class PrepareStandardModeWriteCallback(private val run: Int, private val adapter: ConnectedGameScaleAdapter, private val callback: (Result<Unit>) -> Unit): BleWriteCallback() {
    override fun onWriteFailure(exception: BleException?) {
        if (run == adapter.currentRun) {
            callback(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
        }
    }

    override fun onWriteSuccess(current: Int, total: Int, dataContent: ByteArray?) {
        if (run != adapter.currentRun) {
            return
        }
        if (!adapter.isConnected()) {
            callback(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
            return
        }
        // Passing the same run on keeps the read tied to the request that started it.
        val readCallback = PrepareStandardModeReadCallback(run, adapter, callback)
        val dispatcher = gatewayDispatcher
        // If no dispatcher exists, the request fails at once as not connected.
        if (dispatcher == null) {
            callback(Result.failure(ConnectedGameScaleAdapter.notConnectedError()))
        } else {
            dispatcher.enqueueRead(8, readCallback)
        }
    }

}

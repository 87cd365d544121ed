/*
 * Wraps one scale for game mode: it maps the BLE scale model to a game model, checks the
 * connection in two places, and sends tare writes whose results come back through
 * TareWriteCallback. Each callback stores currentRun when its request starts, so after currentRun
 * changes, late results from older runs are ignored.
 */
package com.velrero.blackmirror.game.ble

import brew.ble.BleUtils
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.ble.model.ScaleModel
import com.velrero.blackmirror.ui.BaseApplication
import app.scale.connection.ScaleConnectionTracker
import support.CommonUtils

class ConnectedGameScaleAdapter(
    val sessionId: Long,
    val address: String,
    model: ScaleModel
) {
    // Callbacks remember the run they were created for and ignore results once it no longer matches
    var currentRun: Int = 0
    /**
     * Building the adapter for ScaleModel.UNKNOWN throws, so every instance holds one of the four
     * game models.
     */
    val model : GameScaleAdapter.Model = when (model) {
        ScaleModel.DOT -> GameScaleAdapter.Model.DOT
        ScaleModel.ESPRO -> GameScaleAdapter.Model.ESPRO
        ScaleModel.BASIC3 -> GameScaleAdapter.Model.BASIC3
        ScaleModel.OLD_DOUBLE -> GameScaleAdapter.Model.OLD_DOUBLE
        ScaleModel.UNKNOWN -> throw IllegalStateException("Unknown scale model")
    }

    /**
     * Returns true only when both the session tracker and the device-level check report the
     * address as connected.
     */
    fun isConnected(): Boolean {
        return ScaleConnectionTracker.isConnected(sessionId, address) &&
                CommonUtils.isDeviceConnected(address)
    }

    fun tare(operationId: String, callback: (Result<Unit>) -> Unit) {
        if (!isConnected()) {
            callback(Result.failure(notConnectedError()))
            return
        }
        val run = currentRun
        val writeCallback = TareWriteCallback(run, this, callback, operationId)
        // OLD_DOUBLE scales get a raw command written straight to this address, and all other
        // models use the shared tare command.
        if (model === GameScaleAdapter.Model.OLD_DOUBLE) {
            BleUtils.writeCommand(address, 0x00, "", writeCallback)
        } else {
            BleCommands.tare(writeCallback)
        }
    }

    companion object {
        fun notConnectedError(): IllegalStateException {
            return IllegalStateException(
                BaseApplication.instance.getString(R.string.message_cant_app_if_scale_disconnect)
            )
        }
    }

}

/*
 * First step of a two-write scale chain. A failure re-enables the brew control actions at once. A
 * success sends a second write to the scale device's address and leaves the re-enabling to
 * ScaleActionsCallback.
 */
package com.velrero.blackmirror.ui.brew

import brew.ble.BleUtils
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleDefaultWriteCallback

internal class ScaleAddressCallback(val activity: BrewingActivity) : BleDefaultWriteCallback() {
    override fun onWriteFailure(exception: BleException) {
        super.onWriteFailure(exception)
        activity.binding.brewControls.setActionsEnabled(true)
    }

    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        super.onWriteSuccess(code, bytesWritten, data)
        BleUtils.writeCommand(activity.scaleDevice.deviceAddress, 0, "", ScaleActionsCallback(this))
    }
}

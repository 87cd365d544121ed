/*
 * Second step of the scale write chain started by ScaleAddressCallback. After the default
 * handling, either outcome re-enables the brew control actions, so the controls unlock whether or
 * not the write succeeded.
 */
package com.velrero.blackmirror.ui.brew

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleDefaultWriteCallback

internal class ScaleActionsCallback(val owner: ScaleAddressCallback) : BleDefaultWriteCallback() {
    override fun onWriteFailure(exception: BleException) {
        super.onWriteFailure(exception)
        owner.activity.binding.brewControls.setActionsEnabled(true)
    }

    override fun onWriteSuccess(code: Int, bytesWritten: Int, data: ByteArray?) {
        super.onWriteSuccess(code, bytesWritten, data)
        owner.activity.binding.brewControls.setActionsEnabled(true)
    }
}

/*
 * Reports the result of writing the disconnect command to the previous device during a switch.
 * Both outcomes call BleService.onSwitchDisconnectResult with the target and previous address and
 * session. Success passes true with no reason; failure passes false with the exception
 * description, or unknown when it is null.
 */
package com.velrero.blackmirror.ble

import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleWriteCallback

internal class BleServiceSwitchWriteCallback(
    private val service: BleService,
    private val targetAddress: String,
    private val previousAddress: String,
    private val previousSessionId: Long
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        BleService.onSwitchDisconnectResult(
            service,
            targetAddress,
            previousAddress,
            previousSessionId,
            true,
            null
        )
    }

    override fun onWriteFailure(exception: BleException?) {
        BleService.onSwitchDisconnectResult(
            service,
            targetAddress,
            previousAddress,
            previousSessionId,
            false,
            if (exception == null) "unknown" else exception.description
        )
    }
}

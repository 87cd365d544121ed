/*
 * Bridges the fastble write result for one queued DeviceCommand back to the queue's callback. On
 * failure it first logs a trace line with the command's address, session and code, then passes the
 * failure description on.
 */
package com.velrero.blackmirror.ble

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.command.`BleCommandQueue$TransportCallback`
import com.velrero.blackmirror.ble.command.DeviceCommand
import com.clj.fastble.callback.BleWriteCallback
import java.util.Locale

internal class BleServiceCommandWriteCallback(
    private val service: BleService,
    private val callback: `BleCommandQueue$TransportCallback`,
    private val command: DeviceCommand
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        callback.onWriteSuccess()
    }

    override fun onWriteFailure(exception: BleException) {
        val message = exception.description
        // The command code is formatted with Locale.US as at least two uppercase hex digits, so
        // code 5 logs as 0x05 whatever the device locale.
        service.logTrace(
            "command_transport_failure",
            "commandAddress=${command.address} commandSession=${command.session} " +
                "cmd=${String.format(Locale.US, "0x%02X", command.code)} reason=$message"
        )
        callback.onWriteFailure(message)
    }
}

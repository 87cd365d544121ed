/*
 * Outcome kinds: success, failed write, bad or rejected reply, no reply, cancellation.
 */
package com.velrero.blackmirror.ble.command;

public enum BleCommandResult$Status {
    SUCCESS,
    TRANSPORT_FAILURE,
    PROTOCOL_FAILURE,
    TIMEOUT,
    CANCELLED
}

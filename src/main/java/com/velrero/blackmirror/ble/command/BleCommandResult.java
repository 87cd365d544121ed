/*
 * Immutable outcome of one command: its status, any response payload and any reason message.
 */
package com.velrero.blackmirror.ble.command;

public final class BleCommandResult {
    public final BleCommandResult$Status status;
    public final Object payload;
    public final String message;

    public BleCommandResult(BleCommandResult$Status status, Object payload, String message) {
        this.status = status;
        this.payload = payload;
        this.message = message;
    }

    /**
     * Payload-free result; the queue builds every failure and cancellation with it, each with a
     * reason.
     */
    public static BleCommandResult of(BleCommandResult$Status status, String message) {
        return new BleCommandResult(status, null, message);
    }
}

/*
 * Queue record tying one command to its callback, keys and priority flag.
 */
package com.velrero.blackmirror.ble.command;

final class BleCommandQueue$Entry {
    final String coalesceKey;
    final DeviceCommand command;
    final BleCommandQueue$Callback callback;
    /**
     * Sends so far; dispatchNext and each retry add one before sending.
     */
    int attempts;
    final String operationKey;
    final boolean priority;
    /**
     * Set on a successful write; completeIfDone requires it.
     */
    boolean transportWriteSucceeded;

    public BleCommandQueue$Entry(DeviceCommand command, BleCommandQueue$Callback callback, String coalesceKey, String operationKey, boolean priority) {
        this.command = command;
        this.callback = callback;
        this.coalesceKey = coalesceKey;
        this.operationKey = operationKey;
        this.priority = priority;
    }
}

/*
 * Fires on the queue's scheduler when a sent command's response wait expires; under the queue's
 * lock it resends the command while retries remain, otherwise it finishes it with TIMEOUT.
 */
package com.velrero.blackmirror.ble.command;

public final class TimeoutTask implements Runnable {
    public final BleCommandQueue queue;
    public final BleCommandQueue$Entry entry;

    public TimeoutTask(BleCommandQueue queue, BleCommandQueue$Entry entry) {
        this.queue = queue;
        this.entry = entry;
    }

    @Override
    public final void run() {
        BleCommandQueue owner = this.queue;
        BleCommandQueue$Entry sent = this.entry;
        synchronized (owner) {
            // Does nothing if the entry has already finished or been cancelled.
            if (owner.current == sent) {
                DeviceCommand deviceCommand;
                BleCommandResult$Status status = BleCommandResult$Status.TIMEOUT;
                // Timeouts and write failures share one attempts count, so with maxRetries 1 a
                // timeout after the first send resends and the next ends the command.
                if (sent.attempts <= sent.command.maxRetries) {
                    BleCommandQueue$Entry current = owner.current;
                    if (current != null) {
                        ++current.attempts;
                        deviceCommand = current.command;
                        SentEntryCallback callback = new SentEntryCallback(owner, current);
                        owner.transport.send(deviceCommand, callback);
                    }
                } else {
                    owner.completeCurrent(BleCommandResult.of(status, "response timeout"));
                }
                return;
            }
        }
    }
}

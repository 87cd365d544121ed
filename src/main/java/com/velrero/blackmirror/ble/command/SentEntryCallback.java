/*
 * Transport callback bound to one sent entry: a successful write finishes the command at once or
 * arms its response timeout, and a failed write resends it until its retries run out. Both
 * handlers lock the owning queue and act only while their entry is still current.
 */
package com.velrero.blackmirror.ble.command;

import java.util.concurrent.TimeUnit;

class SentEntryCallback implements BleCommandQueue$TransportCallback {
    final BleCommandQueue owner;
    final BleCommandQueue$Entry sent;

    public SentEntryCallback(BleCommandQueue owner, BleCommandQueue$Entry sent) {
        this.owner = owner;
        this.sent = sent;
    }

    @Override
    public void onWriteSuccess() {
        synchronized (this.owner) {
            if (this.owner.current == this.sent) {
                this.sent.transportWriteSucceeded = true;
                // A negative responseTimeoutMs means no reply is awaited, so the write alone
                // counts as SUCCESS; zero or more arms the timer.
                if (this.sent.command.responseTimeoutMs < 0) {
                    this.owner.completeCurrent(new BleCommandResult(BleCommandResult$Status.SUCCESS, null, null));
                } else {
                    if (this.owner.timeoutFuture != null) {
                        this.owner.timeoutFuture.cancel(false);
                    }
                    // Wait up to the command's responseTimeoutMs for the device's response
                    this.owner.timeoutFuture = this.owner.scheduler.schedule(new TimeoutTask(this.owner, this.sent), this.sent.command.responseTimeoutMs, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    @Override
    public void onWriteFailure(String message) {
        synchronized (this.owner) {
            if (this.owner.current == this.sent) {
                DeviceCommand deviceCommand;
                BleCommandResult$Status status = BleCommandResult$Status.TRANSPORT_FAILURE;
                // attempts already counts the failed send, so maxRetries 2 allows 3 sends:
                // failures at attempts 1 and 2 resend, a failure at 3 ends in TRANSPORT_FAILURE.
                if (this.sent.attempts <= this.sent.command.maxRetries) {
                    BleCommandQueue$Entry current = this.owner.current;
                    if (current != null) {
                        current.attempts++;
                        deviceCommand = current.command;
                        SentEntryCallback callback = new SentEntryCallback(this.owner, current);
                        this.owner.transport.send(deviceCommand, callback);
                    }
                } else {
                    this.owner.completeCurrent(BleCommandResult.of(status, message));
                }
            }
        }
    }
}

/*
 * Reports whether a transport write succeeded, with a message on failure.
 */
package com.velrero.blackmirror.ble.command;

public interface BleCommandQueue$TransportCallback {
    void onWriteSuccess();

    void onWriteFailure(String message);
}

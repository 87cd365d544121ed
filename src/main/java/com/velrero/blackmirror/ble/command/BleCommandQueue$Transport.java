/*
 * Sends a command and reports only the write outcome through the callback.
 */
package com.velrero.blackmirror.ble.command;

public interface BleCommandQueue$Transport {
    void send(DeviceCommand deviceCommand, BleCommandQueue$TransportCallback callback);
}

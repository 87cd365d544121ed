/*
 * Receives each command with its final result, whether success, failure, timeout or cancellation.
 */
package com.velrero.blackmirror.ble.command;

public interface BleCommandQueue$Callback {
    void onResult(DeviceCommand deviceCommand, BleCommandResult bleCommandResult);
}

/*
 * Checks a response payload; BleCommandQueue fails the command with PROTOCOL_FAILURE on false.
 */
package com.velrero.blackmirror.ble.command;

public interface BleCommand$ResponseValidator {
    boolean isValid(Object response);
}

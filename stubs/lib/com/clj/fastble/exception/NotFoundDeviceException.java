// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central.
package com.clj.fastble.exception;

public class NotFoundDeviceException extends BleException {
    public NotFoundDeviceException() {
        super(ERROR_CODE_OTHER, "Not Found Device Exception Occurred!");
    }
}

// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central.
package com.clj.fastble.exception;

public class OtherException extends BleException {
    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}

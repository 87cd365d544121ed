/*
 * Immutable holder for a code, an index and a payload of any type.
 */
package com.velrero.blackmirror.ble;

public final class ProtocolFrame {
    public final int code;
    public final int index;
    public final Object payload;

    public ProtocolFrame(int code, int index, Object payload) {
        this.code = code;
        this.index = index;
        this.payload = payload;
    }
}

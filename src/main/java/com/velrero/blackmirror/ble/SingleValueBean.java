/*
 * Holds one mutable int; toString prints it under the key 1.
 */
package com.velrero.blackmirror.ble;

public final class SingleValueBean {
     public int value;

    @Override
    public final String toString() {
        return "{1:" + value + '}';
    }
}

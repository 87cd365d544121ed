/*
 * A package-private, no-argument subclass of BleDefaultWriteCallback that adds no behaviour of its
 * own.
 */
package com.velrero.blackmirror.ble;

class DefaultWriteCallback extends BleDefaultWriteCallback {
    public DefaultWriteCallback() {}
}

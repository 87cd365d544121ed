/*
 * Write success is overridden to do nothing and skips the base handler. Every other behaviour
 * comes from BleDefaultWriteCallback.
 */
package com.velrero.blackmirror.fragment

import com.velrero.blackmirror.ble.BleDefaultWriteCallback

internal class IgnoreSuccessWriteCallback(fragment: BrewHomeFragment) : BleDefaultWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) = Unit
}

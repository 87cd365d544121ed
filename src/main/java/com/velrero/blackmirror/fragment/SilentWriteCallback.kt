/*
 * Discards both outcomes of a BLE write, so neither success nor failure has any effect or log.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleWriteCallback

internal class SilentWriteCallback(fragment: BrewHomeFragment) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) = Unit
    override fun onWriteFailure(exception: BleException?) = Unit
}

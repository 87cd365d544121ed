package com.velrero.blackmirror.fragment

import com.clj.fastble.callback.BleWriteCallback

/**
 * Overrides only the success hook; failure handling comes from the superclass.
 */
internal class IgnoreSuccessWriteCallback(fragment: BrewHomeFragment) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) = Unit
}

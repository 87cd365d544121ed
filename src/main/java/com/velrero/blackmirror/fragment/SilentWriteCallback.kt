package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import p2.e_2

/**
 * Discards both write outcomes; the fragment argument is not kept.
 */
internal class SilentWriteCallback(fragment: BrewHomeFragment) : e_2() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) = Unit
    override fun onWriteFailure(exception: BleException?) = Unit
}

package com.velrero.blackmirror.fragment

import p2.e_2

/**
 * Overrides only the success hook; failure handling comes from the superclass.
 */
internal class IgnoreSuccessWriteCallback(fragment: BrewHomeFragment) : e_2() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) = Unit
}

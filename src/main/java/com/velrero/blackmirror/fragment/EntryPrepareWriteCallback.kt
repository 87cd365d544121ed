/*
 * Forwards both outcomes of a BLE write to applyEntryState, with the revision, session id and
 * guide flag captured when the write was sent. Success passes true, and failure logs the error and
 * passes false, so the fragment hears about the write either way.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class EntryPrepareWriteCallback(
    private val fragment: BrewHomeFragment,
    private val revision: Long,
    private val sessionId: Long,
    private val returnedFromGuide: Boolean,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        BrewHomeFragment.applyEntryState(fragment, revision, sessionId, true, returnedFromGuide)
    }

    override fun onWriteFailure(exception: BleException?) {
        LogUtils.loge(fragment.logTag, "准备面板去皮失败: $exception")
        BrewHomeFragment.applyEntryState(fragment, revision, sessionId, false, returnedFromGuide)
    }
}

/*
 * Runs the second step of a two-step powder weight sync. When the preceding write succeeds, this
 * callback writes command 4 carrying the encoded powder weight. That write's own callback clears
 * the fragment's waitingPowderReply flag and compares the written weight with the initial one.
 * Every callback first checks fragment.isStageActive against the revision and input mode captured
 * at creation, so results that arrive after the stage has changed leave the fragment untouched.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal open class PowderSyncCallback(
    internal val fragment: BrewHomeFragment,
    internal val syncRevision: Long,
    internal val inputMode: Int,
    internal val powderWeight: Float,
    internal val initialPowderWeight: Float
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
        if (!fragment.isStageActive(syncRevision, inputMode)) return
        BleCommands.writeCommand(
            fragment.operationTag,
            4,
            BleCommands.encodeWeight(powderWeight),
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    if (!fragment.isStageActive(syncRevision, inputMode)) return
                    // waitingPowderReply is cleared on success and on failure of both writes, so
                    // the flag is never left set once an active stage gets a result.
                    fragment.waitingPowderReply = false
                    LogUtils.log(fragment.logTag, "\u9996\u9875\u540c\u6b65\u7c89\u91cd\u6210\u529f: $powderWeight")
                    fragment.compareWeights(powderWeight, initialPowderWeight)
                }

                override fun onWriteFailure(e: BleException) {
                    if (!fragment.isStageActive(syncRevision, inputMode)) return
                    fragment.waitingPowderReply = false
                    LogUtils.loge(fragment.logTag, "\u9996\u9875\u540c\u6b65\u7c89\u91cd\u5931\u8d25: $e")
                }
            }
        )
    }

    override fun onWriteFailure(e: BleException) {
        if (!fragment.isStageActive(syncRevision, inputMode)) return
        fragment.waitingPowderReply = false
        LogUtils.loge(fragment.logTag, "\u9996\u9875\u6e05\u9664\u65e7\u7c89\u91cd\u5931\u8d25: $e")
    }
}

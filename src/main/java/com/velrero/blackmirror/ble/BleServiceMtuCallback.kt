/*
 * Resumes connection setup after an MTU request for one session. Whether the MTU change succeeds
 * or fails, it calls BleService.continueAfterMtuDelay under the service lock with the same
 * session, address and not-before time. The two calls differ only in their reason text.
 */
package com.velrero.blackmirror.ble

import com.clj.fastble.exception.BleException
import com.clj.fastble.callback.BleMtuChangedCallback

internal class BleServiceMtuCallback(
    private val service: BleService,
    private val sessionId: Long,
    private val address: String,
    private val notifyNotBeforeElapsedRealtime: Long
) : BleMtuChangedCallback() {

    override fun onMtuChanged(mtu: Int) {
        synchronized(service) {
            BleService.continueAfterMtuDelay(
                service,
                sessionId,
                address,
                notifyNotBeforeElapsedRealtime,
                "MTU changed to $mtu"
            )
        }
    }

    override fun onSetMTUFailure(exception: BleException?) {
        synchronized(service) {
            val reason = if (exception == null) "unknown" else exception.description
            BleService.continueAfterMtuDelay(
                service,
                sessionId,
                address,
                notifyNotBeforeElapsedRealtime,
                "MTU failed: $reason"
            )
        }
    }
}

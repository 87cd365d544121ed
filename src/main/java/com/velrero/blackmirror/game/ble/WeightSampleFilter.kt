/*
 * Holds a session, address and timestamp for selecting weight samples. Matching ignores the
 * timestamp and the payload.
 */
package com.velrero.blackmirror.game.ble

import com.velrero.blackmirror.game.model.WeightSample
import java.io.Serializable

class WeightSampleFilter() {
    var sessionId: Long = 0
    var address: String = ""
    var timestamp: Long = 0
    var payload: Serializable? = null
    constructor(sessionId: Long, timestamp: Long, address: String) : this() {
        this.sessionId = sessionId
        this.timestamp = timestamp
        this.address = address
    }

    fun matches(sample: WeightSample): Boolean {
        // The address check ignores case, so "AA:BB" matches "aa:bb".
        return sample.sessionId == sessionId && sample.address.equals(address, ignoreCase = true)
    }
}

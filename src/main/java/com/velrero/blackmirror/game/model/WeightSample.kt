/*
 * One serializable scale reading tied to a device session and address, where the coordinator
 * counts a sample as fresh only when its sequence exceeds the tracker's last timestamp.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class WeightSample(
    val sessionId: Long,
    val address: String,
    val sequence: Long,
    val receivedAtMs: Long,
    val weightGrams: Double,
    val valid: Boolean = true,
    val overWeight: Boolean = false,
    val transportReceivedAtMs: Long? = null
) : Serializable

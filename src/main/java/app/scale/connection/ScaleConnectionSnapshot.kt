/*
 * Holds one connection session's id, address, phase, scale identity and an optional reason, as
 * Java fields.
 */
package app.scale.connection

import app.scale.identity.ScaleIdentity
import com.velrero.blackmirror.ble.connection.ConnectionPhase

data class ScaleConnectionSnapshot(
    @JvmField val sessionId: Long,
    @JvmField val address: String,
    @JvmField val phase: ConnectionPhase,
    @JvmField val identity: ScaleIdentity,
    @JvmField val reason: String?,
)

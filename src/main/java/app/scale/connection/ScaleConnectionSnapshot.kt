package app.scale.connection

import app.scale.identity.ScaleIdentity
import com.velrero.blackmirror.ble.connection.ConnectionPhase

/**
 * One immutable view of a connection attempt; sessionId tells apart repeated attempts to the same
 * address.
 */
data class ScaleConnectionSnapshot(
    val sessionId: Long,
    val address: String,
    val phase: ConnectionPhase,
    val identity: ScaleIdentity,
    val reason: String?,
)

/*
 * Tracks a single current BLE scale connection as a StateFlow of snapshots, plus the last known
 * identity per upper-cased address. onConnecting opens a new session with the next id, choosing an
 * identity from the remembered one, a preferred one and an unknown fallback. updatePhase and
 * updateIdentity then change that snapshot only while its session id and address (compared
 * ignoring case) match and its phase is neither FAILED nor DISCONNECTED. Advertisements fill the
 * per-address map through recordAdvertisement. Methods that replace the snapshot are synchronized
 * on the object; readers read the flow's current value.
 */
package app.scale.connection

import app.scale.identity.CandidateResult
import app.scale.identity.ScaleIdentity
import com.velrero.blackmirror.ble.connection.ConnectionPhase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ScaleConnectionTracker {
    /**
     * Incremented before use, so the first session gets id 1 and the initial snapshot's id 0
     * belongs to no session.
     */
    private val nextSessionId = AtomicLong(0L)
    private val latestIdentityByAddress = ConcurrentHashMap<String, ScaleIdentity>()

    /**
     * The placeholder is DISCONNECTED with a blank address, so every update is refused until
     * onConnecting runs.
     */
    private val snapshotState = MutableStateFlow(
        ScaleConnectionSnapshot(
            sessionId = 0L,
            address = "",
            phase = ConnectionPhase.DISCONNECTED,
            identity = ScaleIdentity.Source.unknown(""),
            reason = null,
        )
    )

    val state: StateFlow<ScaleConnectionSnapshot> = snapshotState.asStateFlow()

    @JvmStatic
    @Synchronized
    fun onConnecting(preferredIdentity: ScaleIdentity?, address: String): ScaleConnectionSnapshot {
        // Upper-casing matches the keys written by rememberIdentity; the snapshot keeps the
        // address as given.
        val normalizedAddress = address.uppercase()
        // The chosen result's identity is then combined with the address before being stored.
        val best = CandidateResult.select(
            latestIdentityByAddress[normalizedAddress],
            preferredIdentity,
            ScaleIdentity.Source.unknown(address)
        )
        val snapshot = ScaleConnectionSnapshot(
            sessionId = nextSessionId.incrementAndGet(),
            address = address,
            phase = ConnectionPhase.CONNECTING,
            identity = ScaleIdentity.Source.resolveWithAddress(best.identity, address),
            reason = null
        )
        // Replaces any previous session even if still active, so older session ids stop matching.
        snapshotState.value = snapshot
        return snapshot
    }

    @JvmStatic
    fun currentSnapshot(): ScaleConnectionSnapshot = snapshotState.value

    @JvmStatic
    fun isConnected(sessionId: Long, address: String): Boolean = snapshotState.value.let {
        // For example, a matching session in CONNECTING counts as connected here.
        it.phase != ConnectionPhase.FAILED && it.phase != ConnectionPhase.DISCONNECTED && matchesSession(it, sessionId, address)
    }

    @JvmStatic
    fun isCurrentSession(sessionId: Long, address: String): Boolean {
        return matchesSession(snapshotState.value, sessionId, address)
    }

    @JvmStatic
    fun isActiveFor(address: String?): Boolean {
        // Null or blank addresses are never active.
        val normalized = address ?: return false
        if (normalized.isBlank()) return false
        val current = snapshotState.value
        if (!current.address.equals(normalized, ignoreCase = true)) {
            return false
        }
        // CONNECTING is not yet active here, unlike in isConnected.
        return current.phase == ConnectionPhase.SUBSCRIBING
            || current.phase == ConnectionPhase.HANDSHAKING
            || current.phase == ConnectionPhase.READY
    }

    private fun matchesSession(snapshot: ScaleConnectionSnapshot, sessionId: Long, address: String): Boolean {
        return snapshot.sessionId == sessionId && snapshot.address.equals(address, ignoreCase = true)
    }

    @Synchronized
    fun updateIdentity(sessionId: Long, address: String, candidate: ScaleIdentity): CandidateResult? {
        val current = snapshotState.value
        // Null tells the caller the candidate was not applied; an ended session keeps its last
        // identity.
        if (current.phase == ConnectionPhase.FAILED || current.phase == ConnectionPhase.DISCONNECTED) {
            return null
        }
        if (!matchesSession(current, sessionId, address)) {
            return null
        }
        val normalizedAddress = address.uppercase()
        // The snapshot's current identity takes the place of the preferred identity used by
        // onConnecting.
        val best = CandidateResult.select(
            latestIdentityByAddress[normalizedAddress],
            current.identity,
            candidate
        )
        // Only the identity changes; the candidate is not added to latestIdentityByAddress, which
        // only rememberIdentity writes.
        snapshotState.value = current.copy(identity = ScaleIdentity.Source.resolveWithAddress(best.identity, address))
        return best
    }

    /**
     * Moves the current session to a new phase; an ended or stale session is left as it is.
     */
    @JvmStatic
    @Synchronized
    fun updatePhase(sessionId: Long, address: String, phase: ConnectionPhase, reason: String?) {
        val current = snapshotState.value
        if (current.phase == ConnectionPhase.FAILED || current.phase == ConnectionPhase.DISCONNECTED) {
            return
        }
        if (!matchesSession(current, sessionId, address)) {
            return
        }
        // Moving to FAILED or DISCONNECTED ends the session, so later updates for it are ignored.
        snapshotState.value = current.copy(phase = phase, reason = reason)
    }

    /** An advertised identity is remembered for the next connect to its address. */
    @JvmStatic
    fun recordAdvertisement(identity: ScaleIdentity) = rememberIdentity(identity)

    /**
     * Unknown identities are dropped, so they never replace a stored entry; a later known identity
     * for the same address does.
     */
    fun rememberIdentity(identity: ScaleIdentity) {
        if (identity.isKnown()) {
            latestIdentityByAddress[identity.macAddress.uppercase()] = identity
        }
    }
}

/*
 * Suspends until the connection described by an initial snapshot settles, and reports how. Each
 * snapshot from the state flow, starting with its current value, is checked against the initial
 * session id and the address (compared case-insensitively). A mismatch yields CHANGED, and no
 * decision within timeoutMillis yields TIMEOUT.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.ble.connection.ConnectionPhase
import app.scale.connection.ScaleConnectionSnapshot
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

object GameConnectionWaiter {
    enum class Outcome { READY, DISCONNECTED, CHANGED, TIMEOUT }

    suspend fun awaitReady(
        initial: ScaleConnectionSnapshot,
        states: StateFlow<ScaleConnectionSnapshot>,
        timeoutMillis: Long,
        isReady: () -> Boolean,
    ): Outcome =
        withTimeoutOrNull(timeoutMillis) {
            // The predicate sets this before it returns true, so the value that comes out is never
            // this initial one.
            var outcome = Outcome.DISCONNECTED
            states.first { snapshot ->
                if (snapshot.sessionId == initial.sessionId && snapshot.address.equals(initial.address, ignoreCase = true)) {
                    // Still connecting: keep waiting for a settled phase
                    if (snapshot.phase == ConnectionPhase.SUBSCRIBING || snapshot.phase == ConnectionPhase.HANDSHAKING) {
                        return@first false
                    }
                    // Any settled phase other than READY counts as DISCONNECTED, and so does READY
                    // while isReady() returns false.
                    outcome = if (snapshot.phase == ConnectionPhase.READY && isReady()) {
                        Outcome.READY
                    } else {
                        Outcome.DISCONNECTED
                    }
                    true
                } else {
                    outcome = Outcome.CHANGED
                    true
                }
            }
            outcome
        } ?: Outcome.TIMEOUT
}

/*
 * Suspends until the scale connection state maps to an Outcome, and gives TIMEOUT if none arrives
 * within timeoutMillis. The current snapshot is checked first. While it stays undecided, each
 * round races the next tick event against a snapshot change and checks whichever arrives first.
 * newOutcome does the mapping, and a null result from it means keep waiting.
 */
package com.velrero.blackmirror.game.data

import app.scale.connection.ScaleConnectionSnapshot
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull
import scale.ScaleTickEvents
import kotlin.coroutines.cancellation.CancellationException

internal object GameConnectionWaiter {
    suspend fun awaitReady(
        tickEvents: ScaleTickEvents,
        snapshotFlow: StateFlow<ScaleConnectionSnapshot>,
        timeoutMillis: Long,
        ageProvider: GameLaunchSupplier,
    ): Outcome = withTimeoutOrNull(timeoutMillis) {
        // Checks run in this order: a connected scale whose base info reports supportMap false
        // gives UNSUPPORTED even with a fresh tick, and a fresh tick gives READY. Loading, or a
        // connected scale without a fresh tick, keeps waiting. Otherwise a recorded reconnect
        // attempt gives FAILED, and anything else gives WAITING.
        fun newOutcome(snapshot: ScaleConnectionSnapshot?): Outcome? {
            if (snapshot == null) return null
            val mapUnsupported = snapshot.connectedWeightScale != null &&
                snapshot.baseInfo?.supportMap == false
            return when {
                mapUnsupported -> Outcome.UNSUPPORTED
                snapshot.hasFreshTickForConnectedWeightScale(isFresh = ageProvider) -> Outcome.READY
                snapshot.loading -> null
                snapshot.connectedWeightScale != null -> null
                snapshot.lastModeReconnectAttemptAtMillis != null -> Outcome.FAILED
                else -> Outcome.WAITING
            }
        }
        val initial = newOutcome(snapshotFlow.value)
        if (initial != null) return@withTimeoutOrNull initial
        while (true) {
            try {
                val next = coroutineScope {
                    val ticker = async {
                        tickEvents.first()
                        snapshotFlow.value
                    }
                    val stateChange = async {
                        snapshotFlow.first {
                            newOutcome(it) != null || it.loading || it.connectedWeightScale != null
                        }
                    }
                    try {
                        select<ScaleConnectionSnapshot> {
                            ticker.onAwait { it }
                            stateChange.onAwait { it }
                        }
                    } finally {
                        ticker.cancel()
                        stateChange.cancel()
                    }
                }
                val nextOutcome = newOutcome(next)
                if (nextOutcome != null) return@withTimeoutOrNull nextOutcome
            } catch (error: CancellationException) {
                // If the enclosing job was cancelled, which includes the timeout, this throws that
                // cancellation; otherwise the caught exception is rethrown.
                currentCoroutineContext().ensureActive()
                throw error
            }
        }
        // The loop leaves only by returning, so this value is never produced.
        @Suppress("UNREACHABLE_CODE")
        Outcome.FAILED
    } ?: Outcome.TIMEOUT

    enum class Outcome {
        READY, UNSUPPORTED, FAILED, WAITING, TIMEOUT
    }
}

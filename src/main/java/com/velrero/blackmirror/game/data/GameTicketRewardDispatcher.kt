/*
 * Sends ticket reward requests one at a time and publishes the counts it accepts. requestReward
 * consumes an attempt once and passes it on only when it belongs to the signed-in user.
 * dispatchNext takes queued items in order, completes those of other users with null, and sends
 * the next item only after the one in flight completes.
 */
package com.velrero.blackmirror.game.data

import java.util.ArrayDeque

internal class GameTicketRewardDispatcher(
    private val currentOwner: () -> String?,
    private val send: (String, String, GameTicketRewardType, (Int?) -> Unit) -> Unit,
    private val publish: (String, Int) -> Unit,
) {
    internal val queue = ArrayDeque<GameTicketRewardDispatcher.Pending>()
    private var inFlight: GameTicketRewardDispatcher.Pending? = null

    fun requestReward(attempt: GameTicketRewardAttempt, complete: (Int?) -> Unit) {
        val owner = currentOwner()
        val pending = GameTicketRewardEnqueuer(this, attempt, complete)
        // An attempt that is already consumed, or that has a blank token or another user's token,
        // completes with null at once.
        if (!attempt.consumed) {
            attempt.consumed = true
            val attemptOwner = attempt.token
            if (!attemptOwner.isNullOrBlank() && owner == attemptOwner) {
                pending(attempt.requestId, attemptOwner)
                return
            }
        }
        complete(null)
    }

    internal fun dispatchNext() {
        if (inFlight != null) return
        var pending: GameTicketRewardDispatcher.Pending
        while (true) {
            if (queue.isEmpty()) return
            pending = queue.removeFirst()
            if (pending.owner == currentOwner()) {
                break
            }
            pending.complete(null)
        }
        inFlight = pending
        val complete = { count: Int? ->
            if (inFlight === pending) {
                // A count is kept only if its owner is still signed in and the count lies in
                // 0..10; 12 or -1 give null, and nothing is published.
                val trustedCount = if (pending.owner == currentOwner()) count?.takeIf { it in 0..10 } else null
                if (trustedCount != null) publish(pending.owner, trustedCount)
                inFlight = null
                pending.complete(trustedCount)
                dispatchNext()
            }
        }
        try {
            send(pending.id, pending.owner, pending.type, complete)
        } catch (e: Exception) {
            // A send that throws completes with null, which frees the in-flight slot and moves on
            // to the next item.
            complete(null)
        }
    }

    class Pending(
        val id: String,
        val owner: String,
        val type: GameTicketRewardType,
        val complete: (Int?) -> Unit,
    )
}

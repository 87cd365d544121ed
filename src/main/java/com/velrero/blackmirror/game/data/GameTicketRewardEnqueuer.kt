/*
 * Callback that queues a pending reward for the given id and owner, with the attempt's type and
 * result handler, then asks the dispatcher to send the next one.
 */
package com.velrero.blackmirror.game.data

internal class GameTicketRewardEnqueuer(
    private val dispatcher: GameTicketRewardDispatcher,
    private val attempt: GameTicketRewardAttempt,
    private val onResult: (Int?) -> Unit
) : (String, String) -> Unit {

    override fun invoke(id: String, owner: String) {
        dispatcher.queue += GameTicketRewardDispatcher.Pending(
            id,
            owner,
            attempt.type,
            onResult
        )
        dispatcher.dispatchNext()
    }
}

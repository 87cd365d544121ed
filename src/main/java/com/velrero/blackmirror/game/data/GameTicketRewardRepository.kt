/*
 * Keeps the signed-in user's ticket balance as LiveData and routes reward requests through one
 * GameTicketRewardDispatcher bound to the current token.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrero.blackmirror.common.Utils

object GameTicketRewardRepository {
    private val ticketsLiveData = MutableLiveData<GameTicketBalance>()
    val tickets: LiveData<GameTicketBalance> = ticketsLiveData
    private val dispatcher = GameTicketRewardDispatcher(
        { Utils.getToken() },
        RequestRewardReference(this),
        { owner, total ->
            if (owner == Utils.getToken() && total >= 0) {
                // Each update bumps the revision, starting from 0 when none exists, so equal
                // totals still form a new value; e.g. revision 4 becomes 5.
                val revision = ticketsLiveData.value?.revision.let { r -> if (r == null) 0L else r } + 1L
                ticketsLiveData.value = GameTicketBalance(owner, total, revision)
            }
        },
    )

    fun requestReward(attempt: GameTicketRewardAttempt, complete: (Int?) -> Unit) =
        dispatcher.requestReward(attempt, complete)

    internal fun syncBalance(owner: String, total: Int) = grantTicket(total, owner)

    fun grantTicket(ticket: Int, owner: String) {
        // A balance for another user, or one below zero, is ignored; LiveData requires this value
        // to be set on the main thread.
        if (owner != Utils.getToken() || ticket < 0) return
        val revision = (ticketsLiveData.value?.revision ?: 0L) + 1L
        ticketsLiveData.value = GameTicketBalance(owner, ticket, revision)
    }
}

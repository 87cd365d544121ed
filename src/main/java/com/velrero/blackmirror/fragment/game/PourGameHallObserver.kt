/*
 * Reacts to observed values by kind: 0 redraws content, 1 handles a revision number, 2 handles a
 * ticket balance, and other kinds redraw and then check for a pending game. Kinds 1 and 2 cast
 * value directly, so a value of another type throws.
 */
package com.velrero.blackmirror.fragment.game

import com.velrero.blackmirror.game.data.GameTicketBalance

/**
 * Observer callbacks of [PourGameHallFragment], selected by [kind].
 */
class PourGameHallObserver(
    val fragment: PourGameHallFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.refreshContent()
            1 -> {
                val revision = value as Long
                val model = fragment.model
                // Only newer revisions count; an equal or older one, such as 5 after 5, is
                // ignored.
                if (revision > model.lastRevision) {
                    model.lastRevision = revision
                    // A refresh already running is followed up later instead of being restarted.
                    if (model.state.value?.loading == true) {
                        model.needsRefresh = true
                    } else {
                        model.refresh(true)
                    }
                }
            }
            2 -> {
                val balance = value as GameTicketBalance
                val model = fragment.model
                // Balances of other owners are ignored, and the cached ticket count is patched
                // only when the last token matches, before a refresh is started or deferred.
                if (balance.owner == model.tokenProvider()) {
                    if (balance.revision > model.lastBalanceRevision) {
                        model.lastBalanceRevision = balance.revision
                        if (model.lastToken == balance.owner) {
                            model.state.value = model.state.value?.let { state ->
                                state.copy(data = state.data?.copy(tickets = balance.remaining))
                            }
                        }
                        if (model.state.value?.loading == true) {
                            model.needsRefresh = true
                        } else {
                            model.refresh(true)
                        }
                    }
                }
            }
            else -> {
                fragment.refreshContent()
                fragment.checkPendingGame()
            }
        }
    }
}

/*
 * Handles a daily ticket reply once, then marks the stored record confirmed only if the token and
 * the stored record are unchanged.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.common.Utils
import kotlin.jvm.internal.Ref

class DailyTicketConfirm(
    private val done: Ref.BooleanRef,
    private val store: TicketStore,
    private val record: DailyTicketRecord,
    private val token: String,
    private val accountId: Int,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // The shared flag turns later calls into no-ops.
        if (done.element) return
        done.element = true
        // The pending id is cleared even when the reply is a failure.
        store.pendingIds.remove(record.requestId)
        if (!confirmed || Utils.getToken() != token) return
        if (store.read(accountId) == record) {
            store.write(accountId, record.copy(confirmed = true))
        }
    }
}

/*
 * Claims the daily opening ticket reward for the signed-in user at most once per day. It checks
 * agreement, network and login, then skips scopes already tried in this process. It reuses or
 * creates a stored record for today and saves it before sending. A granted reply marks that record
 * confirmed. The policy's scopes map and pending request ids stop repeat sends, and a failed or
 * rejected result clears the scope so a later call can try again.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.BaseApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object GameDailyTicketReward {

    private val policy = GameDailyTicketClaim(
        { userId: Int -> TicketLoader(0)(userId) as DailyTicketRecord? },
        { userId: Int, record: DailyTicketRecord -> TicketSaver()(userId, record) },
        { UUID.randomUUID().toString() },
        GameDailyTicketRewardPolicy4(GameTicketRewardRepository)
    )

    fun claimDailyTicket(rankVersion: Long) {
        if (!Utils.isSplashUserAgreed() ||
            !Utils.isNetworkAvailable(BaseApplication.instance)
        ) {
            return
        }
        val userId = currentUserId()
        val token = Utils.getToken()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
        if (userId <= 0 || token.isNullOrBlank() || token != Utils.getToken() || day.isBlank()) {
            return
        }
        val scope = GameDailyTicketClaim.Scope(userId, token, day, rankVersion)
        // A changed rank version makes a new scope and passes this check, but a record already
        // confirmed for today still stops the claim below.
        if (policy.scopes[userId] == scope) {
            return
        }
        // A stored record only counts for the current day.
        val saved = policy.loadRecord(userId)?.takeIf { it.day == day }
        if (saved != null && saved.confirmed) {
            return
        }
        // Reusing the saved request id means a retry of an unconfirmed record is sent under the
        // same id.
        val record = saved ?: DailyTicketRecord(day, UUID.randomUUID().toString(), false)
        val requestId = record.requestId
        if (policy.pendingRequestIds.contains(requestId)) {
            return
        }
        // The record is stored before sending, so its id outlives this call; if storing fails,
        // nothing is sent.
        if (!policy.saveRecord(userId, record)) {
            return
        }
        policy.scopes[userId] = scope
        policy.pendingRequestIds.add(requestId)
        var completed = false
        val onResult: (Boolean) -> Unit = { granted ->
            // Only the first result of a request is taken.
            if (!completed) {
                completed = true
                policy.pendingRequestIds.remove(requestId)
                if (granted && token == Utils.getToken()) {
                    policy.saveRecord(userId, record.copy(confirmed = true))
                } else {
                    policy.scopes.remove(userId)
                }
            }
        }
        try {
            policy.send(
                GameTicketRewardAttempt(token, requestId, GameTicketRewardType.DAILY_OPEN),
                onResult
            )
        } catch (_: Exception) {
            // A send that throws counts as a failed result, which releases the pending id and the
            // scope.
            onResult(false)
        }
    }

    /**
     * Returns 0 without a token or user info; otherwise id if positive, else user_id if positive,
     * else 0.
     */
    private fun currentUserId(): Int {
        val token = Utils.getToken()
        if (token.isNullOrBlank()) {
            return 0
        }
        val userInfo = Utils.getUserInfoBean() ?: return 0
        return userInfo.id.takeIf { it > 0 }
            ?: userInfo.user_id.takeIf { it > 0 }
            ?: 0
    }
}

package com.velrero.blackmirror.game.data

/**
 * Success callback for one fetch. It is ignored once that fetch has been superseded.
 */
internal class GameHallDataUpdater(
    private val requestId: Int,
    private val model: GameHallViewModel,
    private val token: String,
    private val language: String?,
    private val revision: Long
) : (GameConfiguration?) -> Unit {

    override fun invoke(data: GameConfiguration?) {
        // serialNumber moves on for every new request, login or language change, offline check and
        // clear.
        if (requestId != model.serialNumber ||
            model.tokenProvider() != token ||
            model.languageProvider() != language
        ) {
            return
        }
        val state = model.state
        // Null counts as failure: the previous data is kept, and offline reflects the network
        // right now.
        if (data == null) {
            state.value = GameHallState(
                loading = false,
                data = state.value?.data,
                failed = true,
                offline = !model.networkAvailable()
            )
            return
        }
        val incoming = data
        // If the revision moved on while loading, keep the value already shown.
        val revisionChanged = revision != model.lastRevision
        // Example: the request started at revision 3 and lastRevision is now 4, so the shown
        // rankVersion is kept, or the incoming one if nothing is shown.
        val rankVersion = if (revisionChanged) {
            state.value?.data?.rankVersion ?: incoming.rankVersion
        } else {
            incoming.rankVersion
        }
        state.value = GameHallState(
            loading = false,
            data = incoming.copy(rankVersion = rankVersion),
            failed = false,
            offline = false
        )
        // The hall's load asks for the day's opening ticket (once a day per user and rank version).
        GameDailyTicketReward.claimDailyTicket(rankVersion?.toLongOrNull() ?: 0L)
    }
}

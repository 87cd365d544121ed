/*
 * Failure callback for a hall load: if the request is still current and a refresh was flagged, it
 * forces one refresh.
 */
package com.velrero.blackmirror.game.data

internal class GameHallRefreshAction(
    private val requestId: Int,
    private val model: GameHallViewModel,
    private val token: String
) : () -> Unit {

    override fun invoke() {
        if (requestId != model.serialNumber ||
            model.tokenProvider() != token ||
            !model.needsRefresh
        ) {
            return
        }
        model.needsRefresh = false
        model.refresh(true)
    }
}

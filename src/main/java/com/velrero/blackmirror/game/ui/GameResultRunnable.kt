/*
 * Runnables posted for GameResultActivity. Code 0 shows the ticket dialog, and other codes sync
 * the current result and redraw its sync state. Both skip a finishing or destroyed activity.
 */
package com.velrero.blackmirror.game.ui

import androidx.lifecycle.Lifecycle
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.data.GameResultRepository

internal class GameResultRunnable(
    private val activityRef: GameResultActivity,
    private val action: Int,
) : Runnable {
    override fun run() {
        val activity = activityRef
        when (action) {
            0 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.showTicketDialog()
                }
            }
            else -> {
                // Syncing also needs a result and a resumed lifecycle, so a delayed run while
                // paused or before any result arrives does nothing.
                if (activity.hasResult && !activity.isFinishing && !activity.isDestroyed &&
                    activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    // The local game id is passed along with the network availability at the
                    // moment of the call.
                    GameResultRepository.sync(
                        activity.result.start.localGameId,
                        Utils.isNetworkAvailable(activity),
                    )
                    activity.renderSyncState()
                }
            }
        }
    }
}

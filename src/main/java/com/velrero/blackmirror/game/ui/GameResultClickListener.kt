/*
 * Click listener for GameResultActivity buttons, chosen by an integer code: 0 closes the activity,
 * 1 shows the ticket dialog, and any other code starts another game. In rank mode, when no tickets
 * remain, the launcher's ticket must match the current token before launching. Other modes
 * relaunch the finished level by its id.
 */
package com.velrero.blackmirror.game.ui

import android.view.View
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.views.ToastDialog2

internal class GameResultClickListener(
    private val activityRef: GameResultActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = activityRef
        when (action) {
            0 -> activity.finish()
            1 -> activity.showTicketDialog()
            else -> {
                if (activity.result.start.mode == GameMode.RANK) {
                    val remaining = activity.remainingTickets()
                    // Without tickets left, a rank game needs a valid ticket for the current user.
                    if (remaining != null && remaining.toInt() <= 0) {
                        val ticket = activity.launcher.ticket
                        if (ticket == null) {
                            ToastDialog2.showResource(activity, 2131952847)
                            return
                        }
                        val token = Utils.getToken()
                        // Since && binds tighter than ||, this rejects a ticket whose token
                        // differs, or one with no id that is also not free.
                        if (ticket.token != token || ticket.ticketId == null && !ticket.free) {
                            ToastDialog2.showResource(activity, 2131952847)
                            return
                        }
                    }
                    // Rank games are launched with no level id.
                    activity.launcher.launch(null)
                } else {
                    val levelId = activity.result.start.levelId
                    // Without a level id, nothing happens.
                    if (levelId != null) {
                        activity.launcher.launch(levelId)
                    }
                }
            }
        }
    }
}

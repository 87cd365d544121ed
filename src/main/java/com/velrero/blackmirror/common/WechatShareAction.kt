package com.velrero.blackmirror.common

import android.app.Activity
import com.velrero.blackmirror.game.data.GameTicketRewardAttempt
import com.velrero.blackmirror.game.data.GameTicketRewardRepository

object WechatShareAction {

    /**
     * Triggered when the user clicks the WeChat share icon.
     *
     * @return the result of the share action, or false if the activity is
     *         missing, finishing or destroyed.
     */
    @JvmStatic
    fun onIconClicked(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false

        val showSheet = { com.bumptech.glide.d.o(activity) }

        // The reward callback is empty, so the reward outcome never changes the return value.
        GameTicketRewardRepository.ticketLoader
            .requestReward(GameTicketRewardAttempt(Utils.getToken())) { }

        return showSheet()
    }
}

package com.velrero.blackmirror.common

import android.app.Activity
import com.velrero.blackmirror.game.data.GameTicketRewardAttempt
import com.velrero.blackmirror.game.data.GameTicketRewardRepository
import com.velrero.share.ShareAppChecker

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

        val showSheet = { ShareAppChecker.isWechatAvailable(activity) }

        // The reward callback is empty, so the reward outcome never changes the return value.
        GameTicketRewardRepository
            .requestReward(GameTicketRewardAttempt(Utils.getToken())) { }

        return showSheet()
    }
}

package com.velrero.blackmirror.common

import android.app.Activity
import com.velrero.blackmirror.game.data.GameTicketRewardAttempt
import com.velrero.blackmirror.game.data.GameTicketRewardRepository

object WechatShareAction {

    /**
     * Triggered when the user clicks the WeChat share icon.
     *
     * @return true, or false if the activity is missing, finishing or destroyed. Whether
     *         WeChat is installed is left to the caller (SafeShareHelper.prepareWeixin).
     */
    @JvmStatic
    fun onIconClicked(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false

        // The reward callback is empty, so the reward outcome never changes the return value.
        GameTicketRewardRepository
            .requestReward(GameTicketRewardAttempt(Utils.getToken())) { }

        return true
    }
}

/*
 * Forwards the brew control button's start, pause, reset and stop actions to BrewingActivity.
 * Start restarts the brew, reset disables the button's actions before starting, and stop disables
 * only the side actions before stopping. Pause goes through guards that can put the button back to
 * RUNNING.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.BrewControlButtonView

/**
 * Handles the actions of the brew control button.
 */
internal class ControlActionListener(private val activity: BrewingActivity) : BrewControlButtonView.OnActionListener {
    override fun onStart() {
        activity.restartBrew()
    }

    override fun onPause() {
        // With ESPRO and an active espresso shot, the pause is dropped: the button is forced back
        // to RUNNING and no app pause runs.
        if (Utils.isEspro() && activity.isEspressoActive()) {
            LogUtils.logi("BrewingActivity", "ESPRO 穿透计时由固件控制，忽略 App 暂停")
            activity.binding.brewControls.setState(BrewControlButtonView.State.RUNNING)
            return
        }
        // restarting is true only while handleAppPause and the timer check run, and is cleared at
        // the end.
        activity.restarting = true
        activity.handleAppPause()
        val preset = activity.preset
        // In timer mode the button stays running while the timer is counting
        val dashboardTimer = preset != null && preset.mode == 2 &&
            "计时器模式计时中".equals(activity.statusText)
        if (dashboardTimer) {
            activity.binding.brewControls.setState(BrewControlButtonView.State.RUNNING)
        }
        activity.restarting = false
    }

    override fun onReset() {
        activity.binding.brewControls.setActionsEnabled(false)
        activity.startBrewing()
    }

    override fun onStop() {
        activity.binding.brewControls.setSideActionsEnabled(false)
        activity.stopBrewing()
    }
}

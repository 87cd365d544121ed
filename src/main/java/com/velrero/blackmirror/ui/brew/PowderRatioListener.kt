/*
 * Applies the confirmed powder-ratio dialog values inside runAndSyncStage. The weightRatio
 * argument becomes coffeeWeight, the weight panel is updated, scale setup is scheduled and the
 * metrics are refreshed.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.views.`LandscapePowderRatioSetupDialog$Listener`

internal class PowderRatioListener(private val activity: BrewingActivity) : `LandscapePowderRatioSetupDialog$Listener` {
    override fun onTare() {
        // 去皮。没用
    }

    override fun onConfirm(weightRatio: Float, toBrew: Float) {
        activity.runAndSyncStage({
            activity.coffeeWeight = weightRatio
            activity.binding.weightPanel.setCoffeeWeight(activity.coffeeWeight)
            activity.scheduleScaleSetup()
            activity.updateMetrics()
        })
    }
}

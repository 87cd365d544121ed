package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.preset.PresetRatioDrafts
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.LandscapePowderRatioSetupDialog

/**
 * Applies the powder weight and target ratio confirmed in the landscape setup dialog.
 */
internal class RatioSetupListener(
    private val activity: BrewingActivity,
    private val showPowderWeight: Boolean,
    private val showTargetRatio: Boolean,
    private val powderLiquidRatioMode: Boolean
) : LandscapePowderRatioSetupDialog.Listener {
    /**
     * Runs inside runAndSyncStage so weight, ratio and metrics change as one step; metrics are
     * refreshed even when neither field is shown.
     */
    override fun onConfirm(weight: Float, ratio: Float) {
        activity.runAndSyncStage {
            if (showPowderWeight) {
                activity.coffeeWeight = weight
                activity.viewBinding.brewPanel.setCoffeeWeight(activity.coffeeWeight)
                // Scale setup is scheduled only when the weight field was shown and applied.
                activity.scheduleScaleSetup()
            }
            if (showTargetRatio) {
                if (powderLiquidRatioMode) {
                    activity.preset.powderLiquidRatio = ratio
                    activity.viewBinding.brewPanel.setTargetPowderLiquidRatio(ratio)
                } else {
                    activity.preset.powderWaterRatio = ratio
                    activity.viewBinding.brewPanel.setTargetPowderWaterRatio(ratio)
                }
                // On a double scale only the preset field and panel change; no preset ratio draft
                // is written.
                if (!Utils.isDoubleScale()) {
                    PresetRatioDrafts.applyPresetRatio(activity, activity.preset, powderLiquidRatioMode, ratio)
                }
            }
            activity.updateMetrics()
        }
    }

    override fun onTare() = Unit
}

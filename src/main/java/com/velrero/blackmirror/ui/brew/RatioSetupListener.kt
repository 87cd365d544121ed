/*
 * Takes the two values confirmed in the dialog and writes only the ones it was opened to show into
 * the activity, its weight panel and the preset. All of this runs inside runAndSyncStage. The
 * espresso flag picks between the liquid ratio and the water ratio fields.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.preset.PresetRatioDrafts
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.`LandscapePowderRatioSetupDialog$Listener`

/**
 * Applies the powder weight and target ratio confirmed in the landscape setup dialog.
 */
internal class RatioSetupListener(
    private val outer: BrewingActivity,
    private val showPowderWeight: Boolean,
    private val showTargetRatio: Boolean,
    private val espresso: Boolean,
) : `LandscapePowderRatioSetupDialog$Listener` {
    override fun onConfirm(coffeeWeight: Float, powderLiquidRatio: Float) {
        outer.runAndSyncStage {
            if (showPowderWeight) {
                outer.coffeeWeight = coffeeWeight
                outer.binding.weightPanel.setCoffeeWeight(outer.coffeeWeight)
                // scheduleScaleSetup runs only when the powder weight was shown; changing just the
                // ratio does not schedule it.
                outer.scheduleScaleSetup()
            }
            if (showTargetRatio) {
                // The one confirmed ratio goes to powderLiquidRatio for espresso and to
                // powderWaterRatio otherwise; for example, confirming 15.0 with espresso false
                // sets preset.powderWaterRatio and the panel's water ratio to 15.0.
                if (espresso) {
                    outer.preset.powderLiquidRatio = powderLiquidRatio
                    outer.binding.weightPanel.setTargetPowderLiquidRatio(powderLiquidRatio)
                } else {
                    outer.preset.powderWaterRatio = powderLiquidRatio
                    outer.binding.weightPanel.setTargetPowderWaterRatio(powderLiquidRatio)
                }
                // The ratio draft is recorded only on non-double scales, passing the espresso flag
                // and the confirmed ratio.
                if (!Utils.isDoubleScale()) {
                    PresetRatioDrafts.record(outer, outer.preset, espresso, powderLiquidRatio)
                }
            }
            // The metrics refresh on every confirm, even when neither value was shown.
            outer.updateMetrics()
        }
    }

    /**
     * A tare from the dialog is ignored here.
     */
    override fun onTare() = Unit
}

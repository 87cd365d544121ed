package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.preset.PresetRatioDrafts
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.LandscapePowderRatioSetupDialog

internal class RatioSetupListener(
    private val outer: BrewingActivity,
    private val espresso: Boolean,
) : LandscapePowderRatioSetupDialog.Listener {
    override fun onConfirm(coffeeWeight: Float, powderLiquidRatio: Float) {
        outer.coffeeWeight = coffeeWeight
        outer.binding.weightPanel.setCoffeeWeight(outer.coffeeWeight)
        // The confirmed ratio goes into the espresso liquid field or the water field, never both.
        if (espresso) {
            outer.preset.powderLiquidRatio = powderLiquidRatio
            outer.binding.weightPanel.setTargetPowderLiquidRatio(powderLiquidRatio)
        } else {
            outer.preset.powderWaterRatio = powderLiquidRatio
            outer.binding.weightPanel.setTargetPowderWaterRatio(powderLiquidRatio)
        }
        // Drafts are saved only on single scales. Double scales keep the values in the preset
        // alone.
        if (!Utils.isDoubleScale()) {
            PresetRatioDrafts.saveDraft(outer, outer.preset, espresso, powderLiquidRatio)
        }
        // Scale setup is scheduled only after the preset holds the new weight and ratio.
        outer.scheduleScaleSetup()
        outer.updateMetrics()
    }

    /**
     * Tare from this dialog does nothing.
     */
    override fun onTare() = Unit
}

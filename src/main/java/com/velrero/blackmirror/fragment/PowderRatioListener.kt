/*
 * Applies the landscape setup dialog's choices to the home fragment. Tare is forwarded to the
 * parameters view. Confirm stores the ratio on the edited hand preset or as the standard target
 * ratio, then sets the powder target.
 */
package com.velrero.blackmirror.fragment

import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.`LandscapePowderRatioSetupDialog$Listener`
import app.databinding.BrewReplayLayoutBinding

internal class PowderRatioListener(
    private val fragment: BrewHomeFragment,
    private val editingHandPreset: Boolean,
    private val initialPowderWeight: Float,
) : `LandscapePowderRatioSetupDialog$Listener` {
    override fun onTare() {
        (fragment.binding as BrewReplayLayoutBinding).parametersView.performPeelOffClick()
    }

    override fun onConfirm(valueA: Float, valueB: Float) {
        if (editingHandPreset) {
            fragment.applyWaterRatio(valueB)
        } else {
            Utils.setStandardTargetWaterLiquidRatio(valueB)
        }
        // The last argument is true only when powderEvent and its status exist and the status is
        // at least 1. A null event or status gives false.
        fragment.setPowderTarget(
            valueA,
            initialPowderWeight,
            fragment.powderEvent?.status?.let { it >= 1 } == true
        )
    }
}

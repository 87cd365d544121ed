/*
 * Pure checks on a scale model's dashboard features. Ratio mode needs a 2025 single scale that is
 * not ESPRO, whose config supports ratios, in STANDARD or HAND mode. Single-scale use also needs
 * eligibility.
 */
package com.velrero.blackmirror.ui.brew.dashboard

import com.velrero.blackmirror.ble.model.ScaleModel
import app.scale.ScaleConfigs

internal object DashboardCapabilities {
    fun supportsRatioMode(model: ScaleModel, mode: DashboardBrewMode): Boolean {
        return model.is2025SingleScale && model != ScaleModel.ESPRO &&
            ScaleConfigs.configForModel(model).ratioSupported && (mode == DashboardBrewMode.STANDARD || mode == DashboardBrewMode.HAND)
    }

    fun isSingleScale(model: ScaleModel): Boolean = model.is2025SingleScale

    fun isSingleScaleAllowed(eligible: Boolean, model: ScaleModel): Boolean = eligible && isSingleScale(model)
}

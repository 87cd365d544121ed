/*
 * Bundles the inputs to a brew-setup check: scale model, brew mode, entry source, powder weight
 * and ratios, and flags for ratios and the missing-setup prompt.
 */
package app.brew.setup

import com.velrero.blackmirror.ble.model.ScaleModel
import com.velrero.blackmirror.brew.controller.BrewEntrySource
import com.velrero.blackmirror.brew.controller.BrewMode

internal data class BrewSetupInput(
    val model: ScaleModel,
    val mode: BrewMode,
    val entrySource: BrewEntrySource,
    val powderWeightGram: Float,
    val powderWaterRatio: Float,
    val powderLiquidRatio: Float,
    val ratioEnabled: Boolean,
    val allowMissingSetupPrompt: Boolean
)

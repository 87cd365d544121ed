/*
 * Holds a brew-setup decision: whether to prompt, the missing fields, an optional ratio kind and a
 * ratio-enable hint flag.
 */
package app.brew.setup

import com.velrero.blackmirror.brew.setup.MissingSetupField
import com.velrero.blackmirror.ui.brew.dashboard.RatioKind

internal data class BrewSetupDecision(
    val shouldPrompt: Boolean,
    val missingFields: Set<MissingSetupField>,
    val ratioKind: RatioKind?,
    val showRatioEnableHint: Boolean
)

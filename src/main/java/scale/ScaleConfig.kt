package scale

import com.velrero.blackmirror.ble.model.HandExitPolicy

/**
 * What one scale model supports (app.scale.ScaleConfigs holds one per model): battery charge, the
 * manual-brew mode, ratio mode, power-on brightness and the other per-model switches, and how the
 * app leaves hand mode.
 */
data class ScaleConfig(
    @JvmField val charge: Boolean,
    val manualModeKnown: Boolean,
    val tareSupported: Boolean,
    val ratioSupported: Boolean,
    val timerSupported: Boolean,
    val standbySupported: Boolean,
    val unitSupported: Boolean,
    val dualPanSupported: Boolean,
    @JvmField val power_on_brightness: Boolean,
    val saturationTimeSupported: Boolean,
    val handExitPolicy: HandExitPolicy,
)

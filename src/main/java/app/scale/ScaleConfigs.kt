/*
 * Keeps one fixed ScaleConfig per scale model and resolves a config from either a model or a raw
 * scale type, falling back to the BASIC3 entry for a model without one.
 */
package app.scale

import scale.ScaleConfig
import com.velrero.blackmirror.ble.model.HandExitPolicy
import com.velrero.blackmirror.ble.model.ScaleModel

object ScaleConfigs {

    /**
     * Every model shares this hand-exit policy except ESPRO, which uses RESTORE_SOURCE_MODE.
     */
    private val policy = HandExitPolicy.KEEP_LEGACY_BEHAVIOR

    val configs: Map<ScaleModel, ScaleConfig> = mapOf(
        ScaleModel.OLD_DOUBLE to ScaleConfig(false, true, true, true, true, true, true, true,false,false, policy),
        ScaleModel.DOT to ScaleConfig(true, false, true, false, true, true, true, false,false,false, policy),
        ScaleModel.BASIC3 to ScaleConfig(true, true, true, true, true, true, true, true,false,false, policy),
        ScaleModel.ESPRO to ScaleConfig(true, true, true, false, true, true, true, false,true, true, HandExitPolicy.RESTORE_SOURCE_MODE),
        ScaleModel.UNKNOWN to ScaleConfig(true, false, false, false, false, false, false, false,false,false, policy),
    )

    @JvmStatic
    fun configForType(scaleType: Int): ScaleConfig = configForModel(ScaleModel.fromScaleType(scaleType))

    @JvmStatic
    fun configForModel(model: ScaleModel): ScaleConfig = configs[model] ?: configs.getValue(ScaleModel.BASIC3)
}

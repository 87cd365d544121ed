package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean_warehouse.data.remote.FlavorCategoryDto
import com.velrero.blackmirror.bean_warehouse.data.remote.PresetInfoDto

/**
 * Holds one preset list for each of five bean fields: origin, estate, beans, method, flavor.
 */
data class BeanEditPresetData(
    val origin: List<PresetInfoDto>,
    val estate: List<PresetInfoDto>,
    val beans: List<PresetInfoDto>,
    val method: List<PresetInfoDto>,
    val flavor: List<FlavorCategoryDto>
)

package com.velrero.blackmirror.bean_warehouse.data.repository

/**
 * Holds one list of strings for each of five bean fields: origin, estate, beans, method, flavor.
 */
data class BeanEditPresetData(
    val origin: List<String>,
    val estate: List<String>,
    val beans: List<String>,
    val method: List<String>,
    val flavor: List<String>
)

/*
 * One sub-category, with a required name, an optional English name and the required list of flavor
 * presets it contains.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlavorSubCategoryDto(
    @Json(name = "sub_category") val subCategory: String,
    @Json(name = "sub_category_en") val subCategoryEn: String?,
    val flavors: List<PresetInfoDto>
)

/*
 * One flavor category, with a required name, an optional English name and its required list of
 * sub-categories.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlavorCategoryDto(
    val category: String,
    @Json(name = "category_en") val categoryEn: String?,
    @Json(name = "sub_categories") val subCategories: List<FlavorSubCategoryDto>
)

/*
 * Carries a preset record: required name and type strings, plus nullable name_en and other
 * strings.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetInfoDto(
    val name: String,
    @Json(name = "name_en") val nameEn: String?,
    val type: String,
    val other: String?,
)

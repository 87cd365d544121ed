/*
 * Carries two version numbers, read from JSON keys orderVersion and metadataVersion, both
 * required.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeanWarehouseVersionsDto(
    @Json(name = "orderVersion") val orderVersion: Long,
    @Json(name = "metadataVersion") val metadataVersion: Long
)

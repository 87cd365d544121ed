/*
 * Holds a JSON reply with a required status, plus optional message, error code, total weight and
 * untyped data, each defaulting to null.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MutationApiResponse(
    val status: String,
    val message: String? = null,
    @Json(name = "error_code") val errorCode: String? = null,
    @Json(name = "total_weight") val totalWeight: Any? = null,
    val data: Any? = null,
)

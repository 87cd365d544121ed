/*
 * Holds a JSON reply with a required status string and an optional message that defaults to null.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderApiResponse(
    val status: String,
    val message: String? = null,
)

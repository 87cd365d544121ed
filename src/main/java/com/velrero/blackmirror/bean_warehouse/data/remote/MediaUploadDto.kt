/*
 * Pairs an upload path with an optional url that may be null.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaUploadDto(
    val path: String,
    val url: String?
)

/*
 * Holds one id with its sort position; Moshi parses it with a generated adapter.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeanSortDto(
    val id: Int,
    val sort: Int,
)

/*
 * Holds a type string and a list of integer ids, converted to and from JSON by
 * ReorderRequestJsonAdapter.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderRequest(
  val type: String,
  val ids: List<Int>,
)

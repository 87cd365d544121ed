/*
 * Holds a type, integer ids and an optional base order version, converted through
 * BeanReorderPendingStateJsonAdapter.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeanReorderPendingState(
  val type: String,
  val ids: List<Int>,
  val baseOrderVersion: Long?,
)

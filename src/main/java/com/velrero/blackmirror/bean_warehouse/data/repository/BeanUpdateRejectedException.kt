/*
 * Exception carrying an optional error code and two optional weights, with no message text.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

class BeanUpdateRejectedException(
  val errorCode: String?,
  val totalWeight: Double?,
  val remainingWeight: Double?,
) : Exception()

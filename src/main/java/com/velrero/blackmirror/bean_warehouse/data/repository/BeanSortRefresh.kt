/*
 * Pairs an order version with its list of bean sort entries.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean_warehouse.data.remote.BeanSortDto

data class BeanSortRefresh(
    val orderVersion: Long,
    val beans: List<BeanSortDto>
)

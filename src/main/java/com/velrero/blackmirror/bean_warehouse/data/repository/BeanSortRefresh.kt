package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean.CoffeeBeanItem

/**
 * Carries a bean list together with the orderVersion it was fetched under.
 */
data class BeanSortRefresh(
    val orderVersion: Long,
    val beans: List<CoffeeBeanItem>
)

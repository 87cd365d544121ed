/*
 * Defaults mean nothing was discarded and no sort refresh applies.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

data class ColdStartReorderResolution(
    val discardedPending: Boolean = false,
    val sortRefresh: BeanSortRefresh? = null
)

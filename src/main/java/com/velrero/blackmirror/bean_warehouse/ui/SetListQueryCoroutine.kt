/*
 * Collects one list type's bean entities and hands each emission to SetListQueryCollector;
 * collectLatest cancels any unfinished handling when a newer list arrives.
 */
package com.velrero.blackmirror.bean_warehouse.ui

import kotlinx.coroutines.flow.collectLatest

class SetListQueryCoroutine(
    private val viewModel: BeanWarehouseViewModel,
    private val type: String,
    private val orderBy: String?,
    private val query: String
) {
    suspend fun run() {
        viewModel.repository.beanDao.getBeansByType(type).collectLatest(SetListQueryCollector(viewModel, orderBy, query)::invoke)
    }
}

/*
 * Refreshes the bean list by synchronizing first and then reading the local DAO, so a failed sync
 * returns its exception without querying the database.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

internal class RefreshBeanListBlock(
    private val repository: BeanWarehouseRepository,
) {
    suspend operator fun invoke(type: String?): Result<List<*>> {
        val result = this.repository.synchronize()
        result.exceptionOrNull()?.let { return Result.failure(it) }
        // A null type reads the "current" beans.
        val normalizedStatus = type ?: "current"
        val data = this.repository.beanDao.getBeansByTypeSync(normalizedStatus)
        return Result.success(data)
    }
}

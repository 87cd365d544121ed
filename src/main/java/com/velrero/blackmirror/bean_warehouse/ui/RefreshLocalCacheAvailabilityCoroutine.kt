package com.velrero.blackmirror.bean_warehouse.ui

class RefreshLocalCacheAvailabilityCoroutine(
    private val viewModel: BeanWarehouseViewModel
) {
    /**
     * Makes two separate count queries and publishes false only when both return zero.
     */
    suspend fun run() {
        // A local cache exists when either list holds at least one bean
        viewModel.localCacheState.postValue(
            viewModel.repository.beanDao.countByType(
                "current"
            ) +
                viewModel.repository.beanDao.countByType(
                    "history"
                ) > 0
        )
    }
}

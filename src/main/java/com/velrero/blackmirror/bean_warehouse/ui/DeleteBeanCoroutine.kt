/*
 * Deletes one bean by id through the view model's repository when run is awaited.
 */
package com.velrero.blackmirror.bean_warehouse.ui

class DeleteBeanCoroutine(
    private val viewModel: BeanWarehouseViewModel,
    private val id: Int
) {
    suspend fun run() {
        viewModel.repository.deleteBean(id)
    }
}

/*
 * Asks the view model's repository to move the bean with this id to history.
 */
package com.velrero.blackmirror.bean_warehouse.ui

class MoveToHistoryCoroutine(
    private val viewModel: BeanWarehouseViewModel,
    private val id: Int
) {
    suspend fun run() {
        viewModel.repository.moveToHistory(id)
    }
}

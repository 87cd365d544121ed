/*
 * Hands a list type and an ordered list of bean ids to the repository's reorder call.
 */
package com.velrero.blackmirror.bean_warehouse.ui

class ReorderCoroutine(
    private val viewModel: BeanWarehouseViewModel,
    private val type: String,
    private val ids: List<Int>
) {
    suspend fun run() {
        viewModel.repository.reorder(type, ids)
    }
}

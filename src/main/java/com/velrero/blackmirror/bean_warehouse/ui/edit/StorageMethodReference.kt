/*
 * Forwards each new storage-method string to the view model's updateStorageMethod.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal class StorageMethodReference(
    private val viewModel: BeanEditViewModel,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.updateStorageMethod(newValue)
    }
}

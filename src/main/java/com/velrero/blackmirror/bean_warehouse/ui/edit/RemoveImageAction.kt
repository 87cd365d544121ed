package com.velrero.blackmirror.bean_warehouse.ui.edit

/**
 * Each call of the returned callback calls removeImage once.
 */
internal fun removeImageAction(viewModel: BeanEditViewModel): (() -> Unit) {
    return {
        viewModel.removeImage()
    }
}

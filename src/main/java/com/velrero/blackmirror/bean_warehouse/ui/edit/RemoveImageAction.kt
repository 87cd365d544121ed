package com.velrero.blackmirror.bean_warehouse.ui.edit

/**
 * Each call of the returned callback calls clearCoverImage once.
 */
internal fun removeImageAction(viewModel: BeanEditViewModel): (() -> Unit) {
    return {
        viewModel.clearCoverImage()
    }
}

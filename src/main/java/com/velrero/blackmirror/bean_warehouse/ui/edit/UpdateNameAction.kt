/*
 * Returns a callback that passes each name unchanged to updateName.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal fun updateNameAction(viewModel: BeanEditViewModel): ((String) -> Unit) {
    return { name: String -> viewModel.updateName(name) }
}

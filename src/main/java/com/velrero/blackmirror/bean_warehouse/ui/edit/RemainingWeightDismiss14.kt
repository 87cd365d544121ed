/*
 * Returns a callback that calls dismissRemainingWeightErrorDialog each time it runs.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal fun remainingWeightDismiss14(viewModel: BeanEditViewModel): (() -> Unit) {
    return {
        viewModel.dismissRemainingWeightErrorDialog()
    }
}

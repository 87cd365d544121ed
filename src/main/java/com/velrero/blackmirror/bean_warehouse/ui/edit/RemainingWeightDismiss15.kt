/*
 * Builds the same dismiss callback as remainingWeightDismiss14, one dialog dismissal per call.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal fun remainingWeightDismiss15(viewModel: BeanEditViewModel): (() -> Unit) {
    return {
        viewModel.dismissRemainingWeightErrorDialog()
    }
}

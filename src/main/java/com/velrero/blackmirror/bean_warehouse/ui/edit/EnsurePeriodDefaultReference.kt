/*
 * Invoking it asks the view model to run ensurePeriodDefault.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal class EnsurePeriodDefaultReference(
    private val viewModel: BeanEditViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.ensurePeriodDefault()
    }
}

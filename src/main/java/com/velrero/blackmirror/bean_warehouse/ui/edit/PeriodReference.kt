/*
 * Forwards each new period string to the view model's updatePeriod.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal class PeriodReference(
    private val viewModel: BeanEditViewModel,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.updatePeriod(newValue)
    }
}

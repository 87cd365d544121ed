/*
 * Forwards each new baking-degree string to the view model's updateBakingDegree.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal class BakingDegreeReference(
    private val viewModel: BeanEditViewModel,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.updateBakingDegree(newValue)
    }
}

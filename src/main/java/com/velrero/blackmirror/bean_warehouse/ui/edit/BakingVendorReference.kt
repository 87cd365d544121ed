/*
 * Forwards each new baking-vendor string to the view model's updateBakingVendor.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal class BakingVendorReference(
    private val viewModel: BeanEditViewModel,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.updateBakingVendor(newValue)
    }
}

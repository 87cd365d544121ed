/*
 * Applies a dropdown selection to the view model and closes the dropdown: branch 0 takes a list of
 * values, any other branch a single string, and each is passed through extra with its own tag
 * before updateState.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.MutableState

class BeanEditSelectionFunction(
    val viewModel: BeanEditViewModel,
    val expandedState: MutableState<Boolean>,
    val branch: Int,
) : (Any) -> Unit {
    override fun invoke(selection: Any) {
        when (branch) {
            0 -> {
                // Values are joined with commas, so ["Washed", "Natural"] becomes "Washed,Natural"
                // and an empty list gives an empty string.
                val selectedValues = selection as List<String>
                viewModel.updateState(
                    extra(
                        selectedValues.joinToString(","),
                        1,
                    )
                )
                expandedState.value = false
            }

            else -> {
                val selectedValue = selection as String
                viewModel.updateState(
                    extra(
                        selectedValue,
                        6,
                    )
                )
                expandedState.value = false
            }
        }
    }
}

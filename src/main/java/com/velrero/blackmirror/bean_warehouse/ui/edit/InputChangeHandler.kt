/*
 * Passes each new text to onValueChanged and clears errorState. It sets validState when the text
 * is not blank and its trimmed form contains any option as a substring.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.MutableState

class InputChangeHandler(
    private val onValueChanged: (String) -> Unit,
    private val options: List<String>,
    private val errorState: MutableState<Boolean>,
    private val validState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        onValueChanged(newValue)
        errorState.value = false
        validState.value = (
            newValue.isNotBlank() && options.any { newValue.trim().contains(it) })
    }
}

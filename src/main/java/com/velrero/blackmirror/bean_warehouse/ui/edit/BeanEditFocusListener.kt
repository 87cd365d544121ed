/*
 * Tracks a text field's focus: it records focus and forwards it to focusHost; gaining focus clears
 * the error and sets the duplicate flag, while losing focus clears only the duplicate flag.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class BeanEditFocusListener(
    val focusHost: KeyboardAvoidanceHandle,
    val inputText: String,
    val existingItems: List<String>,
    val focusedState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val duplicateState: MutableState<Boolean>,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
        focusHost.onFocusChanged(focusState)
        if (focusState.isFocused) {
            val candidate = inputText.trim()
            errorState.value = false
            // Matching is by substring, so " Guji lot " with existing ["Guji"] counts as a
            // duplicate; inputText is fixed when the listener is built.
            duplicateState.value = candidate.isNotEmpty() && existingItems.any { candidate.contains(it) }
        } else {
            duplicateState.value = false
        }
    }
}

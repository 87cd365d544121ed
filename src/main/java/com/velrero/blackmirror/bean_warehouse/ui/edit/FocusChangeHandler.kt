/*
 * Forwards focus changes to a FieldState, reporting unfocused while suppressFocusCallback is true,
 * and calls onUnfocused only when focus is lost.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    private val fieldState: FieldState,
    private val suppressFocusCallback: Boolean,
    private val onUnfocused: (() -> Unit)?
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        fieldState.onFocusChanged(focusState.isFocused && !suppressFocusCallback)
        if (!focusState.isFocused) {
            onUnfocused?.invoke()
        }
    }
}

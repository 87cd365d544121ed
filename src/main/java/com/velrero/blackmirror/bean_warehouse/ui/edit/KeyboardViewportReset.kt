/*
 * Works as a two-step check on the form viewport: a call that sees a positive visible height below
 * the total height sets the reduced flag, and the next call without that reduction clears focus,
 * bumps the preset menu dismiss counter and resets the flag.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal suspend fun resetKeyboardViewport(
    focusManager: FocusManager,
    formViewportHeight: MutableState<DefaultRange>,
    wasKeyboardViewportReduced: MutableState<Boolean>,
    presetMenuDismissVersion: MutableIntState
) {
    when {
        // Example: total 800 and visible 500 set the flag; a visible height of 0 never counts as
        // reduced.
        formViewportHeight.value.visibleHeight > 0 &&
            formViewportHeight.value.totalHeight > formViewportHeight.value.visibleHeight -> {
            wasKeyboardViewportReduced.value = true
        }

        // Resetting the flag below makes this branch run once per reduction.
        wasKeyboardViewportReduced.value -> {
            focusManager.clearFocus()
            presetMenuDismissVersion.intValue++
            wasKeyboardViewportReduced.value = false
        }
    }
}

/*
 * Bundles a Modifier and a focus-change callback into one returned value.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

data class KeyboardAvoidanceHandle(
    val modifier: Modifier,
    val onFocusChanged: (FocusState) -> Unit,
)

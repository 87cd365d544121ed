/*
 * Pushes an outside string into a text field's state only when the text differs, so an equal value
 * leaves the cursor alone.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal fun syncOneDecimalFieldValue(
    value: String,
    fieldValue: MutableState<TextFieldValue>,
) {
    val textChanged = value != fieldValue.value.text
    if (textChanged) {
        // Clamps the old cursor to the new length, so cursor 5 with "2.5" moves to 3, and any
        // selected range collapses.
        val safeSelectionOffset = fieldValue.value.selection.start.coerceAtMost(value.length)
        fieldValue.value = TextFieldValue(
            text = value,
            selection = TextRange(safeSelectionOffset),
        )
    }
}

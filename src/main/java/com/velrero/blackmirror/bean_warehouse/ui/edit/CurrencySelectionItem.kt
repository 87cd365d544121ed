/*
 * Puts the search field at the top of the currency list. It feeds the field the current query,
 * writes each edit back into queryState, and then adds a 12dp gap.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

private class CurrencySelectionItem(private val queryState: MutableState<TextFieldValue>) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        val value = queryState.value
        // Remembered without keys, so the same callback instance is handed to the field on every
        // recomposition. Each edit replaces the whole TextFieldValue, selection included.
        val onValueChange: (TextFieldValue) -> Unit = remember { { it: TextFieldValue -> updateQuery(queryState, it) } }
        CurrencySearchField(value, onValueChange)
        Spacer(Modifier.height(12.dp))
    }

    companion object {
        private fun updateQuery(state: MutableState<TextFieldValue>, value: TextFieldValue) {
            state.value = value
        }
    }
}

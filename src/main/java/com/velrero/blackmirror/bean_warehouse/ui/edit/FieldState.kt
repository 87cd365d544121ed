package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keyboard avoidance of one form field: its modifier goes on the field and onFocusChanged on its
 * focus callback; a field that gains focus is scrolled into view above the keyboard.
 */
@OptIn(ExperimentalFoundationApi::class)
class FieldState(private val requester: BringIntoViewRequester, private val scope: CoroutineScope) {
    val modifier: Modifier = Modifier.bringIntoViewRequester(requester)

    // A preset row also passes its text and option list; the field is brought into view either way.
    fun onFocusChanged(isFocused: Boolean, value: String = "", suggestions: List<String> = emptyList()) {
        if (isFocused) scope.launch { requester.bringIntoView() }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberKeyboardAvoidance(): FieldState {
    val requester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    return remember(requester, scope) { FieldState(requester, scope) }
}

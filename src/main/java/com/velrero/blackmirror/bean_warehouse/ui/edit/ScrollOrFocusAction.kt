/*
 * Runs one of two no-argument actions, chosen by mode. Mode 0 looks up a list index by key and
 * animates a lazy list to it. Any other mode reads the edit UI state: with unsaved changes it
 * clears focus and sets a flag to true, otherwise it runs the callback. The Any fields are cast
 * according to mode, so the constructor arguments must match it.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import app.beans.BeanEditUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollOrFocusAction(
    private val mode: Int,
    private val dependency: Any,
    private val keyOrCallback: Any,
    private val stateOrScope: Any,
    private val listStateOrFlag: Any,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A key with no mapped index does nothing.
                val layoutIndex = (dependency as Map<String, Int>)[keyOrCallback as String]
                if (layoutIndex != null) {
                    val listState = listStateOrFlag as LazyListState
                    (stateOrScope as CoroutineScope).launch {
                        listState.animateScrollToItem(layoutIndex)
                    }
                }
            }
            else -> {
                val state = (stateOrScope as State<BeanEditUiState>).value
                if (state.hasUnsavedChanges) {
                    (dependency as FocusManager).clearFocus()
                    (listStateOrFlag as MutableState<Boolean>).value = true
                } else {
                    (keyOrCallback as () -> Unit)()
                }
            }
        }
    }
}

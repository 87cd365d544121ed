/*
 * Wraps one captured value and a kind code as a single-argument function. Invoke casts both the
 * captured value and param to the types that kind selects, so a mismatched pairing throws
 * ClassCastException.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import android.net.Uri
import androidx.compose.ui.focus.FocusState
import app.beans.BeanEditUiState
import com.velrero.blackmirror.views.FaceScannerView

class ActionDispatcher2(
    private val captured: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> CurrencySelectionActivityOnCreate11.returnSelectedCode(
            this.captured as CurrencySelectionActivity, param as String
        )

        // Kind 1 builds the view from the Context, passes it to the captured callback for setup,
        // then returns that same view.
        1 -> {
            val newSelfieView = FaceScannerView(param as Context)
            @Suppress("UNCHECKED_CAST")
            (this.captured as (FaceScannerView) -> Unit)(newSelfieView)
            newSelfieView
        }

        2 -> {
            val focusState = param as FocusState
            (this.captured as FieldState).onFocusChanged(focusState.isFocused)
        }

        else -> (param as BeanEditUiState).copy(
            imageUri = (this.captured as Uri).toString(), isSynced = false
        )
    }
}

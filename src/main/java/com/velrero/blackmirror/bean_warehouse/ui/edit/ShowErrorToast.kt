/*
 * Shows the state's error text as a toast and skips null, empty or whitespace-only messages; it
 * reads the state once per call.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import androidx.compose.runtime.State
import app.beans.BeanEditUiState
import com.velrero.blackmirror.views.ToastDialog2

internal suspend fun showErrorToast(
    uiState: State<BeanEditUiState>,
    context: Context
) {
    (uiState.value.error.takeIf { !it.isNullOrBlank() }
        ?.let { ToastDialog2.showMessage(context, it) })
}

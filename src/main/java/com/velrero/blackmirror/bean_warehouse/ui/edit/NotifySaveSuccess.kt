/*
 * Acts only when the state reports a successful save: an offline save first shows the
 * bean_save_local_queued toast, and then onSaveSuccess runs in both cases.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import androidx.compose.runtime.State
import app.beans.BeanEditUiState
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.ToastDialog2

internal suspend fun notifySaveSuccess(
    context: Context,
    onSaveSuccess: () -> Unit,
    uiState: State<BeanEditUiState>
) {
    if (uiState.value.saveSucceeded) {
        if (uiState.value.savedOffline) {
            ToastDialog2.showResource(context, R.string.bean_save_local_queued)
        }
        onSaveSuccess()
    }
}

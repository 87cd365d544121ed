/*
 * Maps the bean edit UI state onto the shared edit top bar and passes back and action clicks
 * straight to the given callbacks.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.beans.BeanEditUiState
import com.velrero.blackmirror.R

@Composable
internal fun BeanEditTopBarContent(
    uiState: State<BeanEditUiState>,
    navigateBack: () -> Unit,
    save: () -> Unit
) {
    EditTopBar(
        title = if (uiState.value.isEditMode) {
            stringResource(R.string.edit_bean)
        } else {
            stringResource(R.string.add_bean)
        },
        loading = uiState.value.isSaving,
        onBackClick = navigateBack,
        onActionClick = save
    )
}

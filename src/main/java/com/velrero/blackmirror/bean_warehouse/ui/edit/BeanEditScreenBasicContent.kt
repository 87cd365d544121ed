/*
 * Draws the roaster, roast date, freshness, roast degree and storage rows of the bean edit form
 * inside a column the caller supplies. Every value shown is read from uiState, and every edit goes
 * to the view model through a callback object. Each callback is wrapped in remember, keyed on the
 * view model or the focus manager, so recomposition reuses the same instance while that key stays
 * the same. The roast date row never opens a picker itself. It only sets the shared
 * showRoastDatePicker flag and leaves the picker to whatever reads it.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import app.beans.BeanEditUiState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

/**
 * uiState is read through .value during composition, so a new state value recomposes these rows.
 */
class BeanEditScreenBasicContent(
    private val viewModel: BeanEditViewModel,
    private val focusManager: FocusManager,
    private val uiState: State<BeanEditUiState>,
    private val showRoastDatePicker: MutableState<Boolean>,
) {
    @Composable
    fun invoke(formCard: ColumnScope) {
        with(formCard) {
            FormTextRow(
                label = stringResource(R.string.field_roaster),
                value = uiState.value.bakingVendor,
                onValueChange = remember(viewModel) { BakingVendorReference(viewModel) },
            )

            SelectionRow(
                label = stringResource(R.string.field_roast_date),
                value = uiState.value.bakingDate.ifBlank { stringResource(R.string.placeholder_system_time) },
                valueColor = if (uiState.value.bakingDate.isBlank()) colorAccent else AppThemeColors.White,
                selected = uiState.value.bakingDate.isNotBlank(),
                onClick = remember(focusManager) {
                    {
                        // Drop keyboard focus before the roast date picker opens
                        focusManager.clearFocus()
                        showRoastDatePicker.value = true
                    }
                },
            )

            FormTextRow(
                label = stringResource(R.string.field_freshness),
                value = uiState.value.period,
                onValueChange = remember(viewModel) { PeriodReference(viewModel) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                placeholder = stringResource(R.string.placeholder_period),
                onUnfocused = remember(viewModel) { EnsurePeriodDefaultReference(viewModel) },
            )

            RoastDegreeSection(
                selected = uiState.value.bakingDegree,
                onSelected = remember(viewModel) { BakingDegreeReference(viewModel) },
            )

            storageSection(
                storageMethod = uiState.value.storageMethod,
                onStorageMethodSelected = remember(viewModel) { StorageMethodReference(viewModel) },
            )
        }
    }
}

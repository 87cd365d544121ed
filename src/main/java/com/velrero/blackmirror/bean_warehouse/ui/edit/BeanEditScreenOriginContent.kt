/*
 * Draws the origin, estate, varietal, altitude and process rows of the bean edit form, each
 * showing one field of uiState. Every edit is passed to viewModel.updateState as a BrewController
 * built from the text and a fixed integer chosen per row. Four rows offer preset options taken
 * from lists in the same state, while altitude is free text with a placeholder. Unlike the basic
 * section, these lambdas are not remembered, so each recomposition creates new ones.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import app.beans.BeanEditUiState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.velrero.blackmirror.R

class BeanEditScreenOriginContent(
    private val viewModel: BeanEditViewModel,
    private val uiState: State<BeanEditUiState>,
    private val presetMenuDismissVersion: MutableIntState,
) {
    @Composable
    fun invoke(formCard: ColumnScope) {
        with(formCard) {
            PresetTextRow(
                label = stringResource(R.string.field_origin),
                value = uiState.value.origin,
                onValueChange = { value -> viewModel.updateState(BrewController(value, 12)) },
                options = uiState.value.originList,
                resetKey = presetMenuDismissVersion.intValue,
            )

            PresetTextRow(
                label = stringResource(R.string.field_estate),
                value = uiState.value.estate,
                onValueChange = { value -> viewModel.updateState(BrewController(value, 13)) },
                options = uiState.value.estateList,
                resetKey = presetMenuDismissVersion.intValue,
            )

            PresetTextRow(
                label = stringResource(R.string.field_varietal),
                value = uiState.value.beans,
                onValueChange = { value -> viewModel.updateState(BrewController(value, 7)) },
                options = uiState.value.beanList,
                resetKey = presetMenuDismissVersion.intValue,
            )

            FormTextRow(
                label = stringResource(R.string.field_altitude),
                value = uiState.value.altitude,
                onValueChange = { value -> viewModel.updateState(BrewController(value, 8)) },
                placeholder = stringResource(R.string.placeholder_altitude),
            )

            PresetTextRow(
                label = stringResource(R.string.field_process),
                value = uiState.value.method,
                onValueChange = { value -> viewModel.updateState(BrewController(value, 9)) },
                options = uiState.value.methodList,
                resetKey = presetMenuDismissVersion.intValue,
            )
        }
    }
}

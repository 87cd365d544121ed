/*
 * Draws the name, weight, price and unit-price rows of the bean edit form. Every shown value comes
 * from uiState, and every edit goes to the matching update method on the view model. Content reads
 * uiState.value during composition, so a change in BeanEditUiState redraws the rows. Tapping the
 * price row's trailing text opens the currency picker through the injected launcher.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.beans.BeanEditUiState
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

internal class BeanEditFormContent(
    private val viewModel: BeanEditViewModel,
    private val currencySelectionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val uiState: State<BeanEditUiState>,
) {
    @Composable
    fun Content(formCard: ColumnScope) {
        // Name is required, and singleLine is off so a long name can wrap.
        FormTextRow(
            label = stringResource(R.string.field_name),
            value = uiState.value.name,
            onValueChange = { viewModel.updateName(it) },
            required = true,
            singleLine = false,
        )
        // Both weights are required gram values typed on a decimal keyboard, and each edit's raw
        // text goes to the view model unchanged.
        FormTextRow(
            label = stringResource(R.string.bean_edit_field_total_weight),
            value = uiState.value.totalWeight,
            onValueChange = { viewModel.updateTotalWeight(it) },
            trailingText = stringResource(R.string.unit_gram),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            required = true,
            decimalInput = true,
        )

        FormTextRow(
            label = stringResource(R.string.bean_edit_field_remaining_weight),
            value = uiState.value.remainingWeight,
            onValueChange = { viewModel.updateRemainingWeight(it) },
            trailingText = stringResource(R.string.unit_gram),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            required = true,
            decimalInput = true,
        )
        // Price is optional and has no error display. Tapping the currency helper opens the
        // currency picker; before a currency is chosen it reads as a word to tap.
        val chooseCurrency = stringResource(R.string.bean_currency_choose)
        // Because ifBlank also treats whitespace-only units as unset, a unit of "  " shows the
        // choose-currency prompt as well.
        FormTextRow(
            label = stringResource(R.string.field_price),
            value = uiState.value.price,
            onValueChange = { viewModel.updatePrice(it) },
            trailingText = uiState.value.currencyUnit.ifBlank { chooseCurrency },
            trailingColor = AppThemeColors.Accent,
            onTrailingClick = { launchCurrencyPicker(currencySelectionLauncher, context, uiState) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            decimalInput = true,
        )

        // This row only displays pricePerGram, and ::ignoreInput drops any edit. Its unit label
        // has no fallback, so "EUR" gives "EUR/g" while a blank unit gives just "/g".
        FormTextRow(
            label = stringResource(R.string.bean_edit_unit_price_per_gram),
            value = uiState.value.pricePerGram,
            onValueChange = ::ignoreInput,
            placeholder = "",
            trailingText = "${uiState.value.currencyUnit}/g",
            readOnly = true,
            hideDivider = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
    }

    companion object {
        /**
         * Builds the picker intent with the current currency unit and launches it. The picked
         * result goes to the launcher's registered callback and is not returned here.
         */
        private fun launchCurrencyPicker(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            uiState: State<BeanEditUiState>,
        ) {
            launcher.launch(
                CurrencySelectionActivity.createIntent(
                    context,
                    uiState.value.currencyUnit,
                ),
            )
        }

        /**
         * A no-op with the (String) -> Unit shape that onValueChange needs.
         */
        private fun ignoreInput(value: String) = Unit
    }
}

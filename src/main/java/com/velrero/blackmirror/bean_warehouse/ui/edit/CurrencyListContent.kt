package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Builds the currency picker: a query header, then for each map entry a letter header followed by
 * its rows, in the map's iteration order.
 */
class CurrencyListContent(
    private val currencyGroups: Map<String, List<CurrencyItem>>,
    private val selectedState: MutableState<TextFieldValue>,
    private val isSelectable: Boolean,
    private val selectedKey: String?,
    private val onItemClick: (CurrencyItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            QueryHeaderContent(selectedState = selectedState)
        }
        currencyGroups.forEach { (letter, currencies) ->
            scope.item(key = "header_$letter") {
                HeaderContent(letter = letter)
            }
            // Rows are keyed by currency code, so each code must appear only once across all
            // groups. Lazy lists reject duplicate keys.
            scope.items(
                items = currencies,
                key = { currency -> currency.code },
            ) { currency ->
                CurrencyRow(
                    currency = currency,
                    isSelectable = isSelectable,
                    selectedKey = selectedKey,
                    onItemClick = onItemClick,
                )
            }
        }
    }
}

/*
 * Builds the rows of a lazy list: a search field first, then, for each letter group, a header and
 * one row per currency. The search field writes straight into the shared text state. Each row tap
 * is passed to the supplied callback.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

class CurrencyListContent(
    private val currencyGroups: Map<String, List<CurrencyOption>>,
    private val selectedState: MutableState<TextFieldValue>,
    private val isChinese: Boolean,
    private val selectedKey: String?,
    private val onItemClick: (CurrencyOption) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Added first and without a key, so it sits above every group.
        scope.item {
            CurrencySearchField(value = selectedState.value, onValueChange = { selectedState.value = it })
        }
        currencyGroups.forEach { (letter, currencies) ->
            scope.item(key = "header_$letter") {
                appText(text = letter, color = AppThemeColors.Accent, fontSize = 14.sp, modifier = Modifier.padding(vertical = 12.dp))
            }
            scope.items(
                items = currencies,
                key = { currency -> currency.code },
            ) { currency ->
                CurrencyOptionRow(
                    option = currency,
                    label = if (isChinese) currency.nameZh else currency.nameEn,
                    selected = currency.code == selectedKey,
                    onClick = { onItemClick(currency) },
                )
            }
        }
    }
}

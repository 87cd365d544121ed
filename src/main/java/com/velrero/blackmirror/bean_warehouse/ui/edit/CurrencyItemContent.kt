/*
 * Draws one currency row for a lazy list index. It shows the Chinese or English name based on
 * isChinese, and marks the row selected when its code equals selectedCode.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class CurrencyItemContent(
    private val items: List<*>,
    private val isChinese: Boolean,
    private val selectedCode: String,
    private val onCurrencySelected: (String) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the list holds anything other than a CurrencyOption.
        val option = items[index] as CurrencyOption
        val name = if (isChinese) option.nameZh else option.nameEn
        val selected = option.code == selectedCode
        // Keyed on both the callback and the option, so each row keeps one click handler across
        // recompositions until either of them changes.
        val onClick = remember(onCurrencySelected, option) { CurrencyOptionClick(onCurrencySelected, option) }
        CurrencyOptionRow(option, name, selected, onClick)
    }
}

/*
 * When invoked as a click handler, passes this option's code to the selection callback.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal class CurrencyOptionClick(
    private val onCurrencySelected: (String) -> Unit,
    private val option: CurrencyOption
) : () -> Unit {
    override fun invoke() {
        onCurrencySelected(option.code)
    }
}

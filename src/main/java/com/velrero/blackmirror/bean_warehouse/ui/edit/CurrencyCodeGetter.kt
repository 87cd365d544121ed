/*
 * Reads a currency option's code so it can be passed as a plain function.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

private object CurrencyCodeGetter : (CurrencyOption) -> String {
    override fun invoke(option: CurrencyOption) = option.code
}

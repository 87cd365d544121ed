/*
 * Exposes a currency option's code accessor as a plain function value.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

internal val currencyCodeOf: (CurrencyOption) -> String = CurrencyOption::code

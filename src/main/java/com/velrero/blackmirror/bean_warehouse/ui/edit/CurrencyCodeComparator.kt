/*
 * Orders currency options by their code alone, using the natural ordering of the code values.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import kotlin.comparisons.compareValues

class CurrencyCodeComparator : Comparator<CurrencyOption> {
    override fun compare(a: CurrencyOption, b: CurrencyOption): Int =
        compareValues(a.code, b.code)
}

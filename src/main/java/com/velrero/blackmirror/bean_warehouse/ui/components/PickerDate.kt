/*
 * Holds a year, month and day, and orders two dates by year first, then month, then day, so the
 * earlier date compares as smaller.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

internal data class PickerDate(
    val year: Int,
    val month: Int,
    val day: Int,
) : Comparable<PickerDate> {
    override fun compareTo(other: PickerDate): Int =
        if (year != other.year) {
            year.compareTo(other.year)
        } else if (month != other.month) {
            month.compareTo(other.month)
        } else {
            day.compareTo(other.day)
        }
}

/*
 * Immutable year, month and day triple with value equality, so two instances holding the same
 * three numbers compare equal and hash alike.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

/**
 * 日期数据
 *
 * @property year 年份
 * @property month 月份
 * @property day 日期
 */
public final class PickerDate {
    public final int year;
    public final int month;
    public final int day;

    /**
     * 日期数据
     *
     * @property year 年份
     * @property month 月份
     * @property day 日期
     */
    public PickerDate(final int year, final int month, final int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final String toString() {
        return "PickerDate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in field order; for year 1, month 2, day 3 it
        // gives (1*31+2)*31+3 = 1026.
        return (this.year * 31 + this.month) * 31 + this.day;
    }

    @Override
    public final boolean equals(final Object any) {
        if (this == any) return true;
        // Also rejects null, since instanceof is false for null.
        if (!(any instanceof PickerDate)) return false;
        final PickerDate pickerDate = (PickerDate) any;
        return this.year == pickerDate.year
                && this.month == pickerDate.month
                && this.day == pickerDate.day;
    }
}

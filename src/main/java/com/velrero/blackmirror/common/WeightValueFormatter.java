/*
 * Builds fixed-locale text for weight readings, using Locale.US so the decimal separator is always
 * a dot. One method picks the decimal places from the unit and a precision flag; the other formats
 * live gram readings, dropping decimals outside a display range and rounding half away from zero
 * when decimals are off.
 */
package com.velrero.blackmirror.common;

import java.util.Locale;

/** Formats weight values with the desired output precision. */
public final class WeightValueFormatter {
    private WeightValueFormatter() {
    }

    /**
     * Grams get 1 place if precise, else 0; any other unit gets 2 or 1. Example: 12.345f with "oz"
     * and precise is "12.35"; a null unit throws NullPointerException.
     */
    public static String format(float value, String unit, boolean preciseDecimal) {
        int decimalPlaces;
        if (unit.equals("g")) {
            decimalPlaces = preciseDecimal ? 1 : 0;
        } else {
            decimalPlaces = preciseDecimal ? 2 : 1;
        }
        return String.format(Locale.US, "%." + decimalPlaces + "f", value);
    }

    public static String formatLiveGrams(float value, boolean showDecimal) {
        // Outside (-100, 999.9] values are truncated toward zero: 1234.7 gives "1234" and -150.6
        // gives "-150".
        if (value > 999.9f || value <= -100f) {
            double rounded = value > 0 ? Math.floor(value) : Math.ceil(value);
            return String.format(Locale.US, "%.0f", rounded);
        }
        // Example: 12.34 with showDecimal gives "12.3".
        if (showDecimal) {
            return String.format(Locale.US, "%.1f", value);
        }
        // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3, while -0.4 gives -0.0, which
        // the next check handles.
        double rounded = value >= 0 ? Math.floor(value + 0.5) : Math.ceil(value - 0.5);
        // Turns -0.0 into 0.0 so "-0" is never shown.
        if (rounded == 0.0) {
            rounded = 0.0;
        }
        return String.format(Locale.US, "%.0f", rounded);
    }
}

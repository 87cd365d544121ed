/*
 * Lets an edit through only if the whole resulting text is up to maxIntegerDigits digits,
 * followed, when maxDecimalDigits is above zero, by an optional dot and up to that many digits.
 */
package com.velrero.blackmirror.views;

import android.text.InputFilter;
import android.text.Spanned;

public final class DecimalInputFilter implements InputFilter {
    public final int maxDecimalDigits;
    public final int maxIntegerDigits;

    public DecimalInputFilter(int maxIntegerDigits, int maxDecimalDigits) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        StringBuilder sb = new StringBuilder(spanned);
        sb.replace(i3, i4, charSequence.subSequence(i, i2).toString());
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder("^\\d{0,");
        sb3.append(this.maxIntegerDigits);
        sb3.append("}");
        String k = this.maxDecimalDigits > 0 ? "(\\.\\d{0," + this.maxDecimalDigits + "})?" : "";
        sb3.append(k);
        sb3.append("$");
        if (sb2.matches(sb3.toString())) {
            return null;
        }
        // Returning the replaced slice cancels the edit. With 2 integer and 1 decimal digit,
        // typing 9 after "12.5" gives "12.59", which fails, so nothing is inserted.
        return spanned.subSequence(i3, i4);
    }
}

/*
 * Limits an EditText by UTF-8 byte count rather than character count: it rebuilds the text the
 * edit would produce and measures that.
 */
package com.velrero.blackmirror.views;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.StandardCharsets;

public final class MaxLengthInputFilter implements InputFilter {

    public final int maxBytes;

    public MaxLengthInputFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String original = dest.toString();
        String inserted = source.toString().substring(start, end);
        String result = original.substring(0, dstart) + inserted + original.substring(dend);
        byte[] resultBytes = result.getBytes(StandardCharsets.UTF_8);
        // Rejects the whole edit instead of trimming it. With maxBytes 10 and 8 ASCII chars
        // present, é (2 bytes) fits, but 中 (3 bytes) brings the total to 11 and is dropped.
        if (resultBytes.length > maxBytes) {
            return "";
        }
        return null;
    }
}

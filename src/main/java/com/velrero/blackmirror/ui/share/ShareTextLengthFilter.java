/*
 * Caps share-screen text fields by a width budget rather than a character count, weighing each
 * char with ShareActivity.getCharWidth. Action 0 allows a total of 100 and any other action allows
 * 40. Each filter call measures the existing text outside the range being replaced, then accepts
 * incoming characters until the budget would be exceeded.
 */
package com.velrero.blackmirror.ui.share;

import android.text.InputFilter;
import android.text.Spanned;

import java.lang.ref.WeakReference;

public final class ShareTextLengthFilter implements InputFilter {
    public final int action;
    public final ShareActivity activity;

    public ShareTextLengthFilter(ShareActivity shareActivity, int i) {
        this.action = i;
        this.activity = shareActivity;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int start2, int end2) {
        String str = null;
        ShareActivity shareActivity = this.activity;
        switch (this.action) {
            case 0:
                WeakReference weakReference = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                int charWidth = 0;
                // Characters in [start2, end2) are about to be replaced, so they are left out of
                // the current total.
                for (int i2 = 0; i2 < spanned.length(); i2++) {
                    if (i2 < start2 || i2 >= end2) {
                        charWidth = ShareActivity.getCharWidth(spanned.charAt(i2)) + charWidth;
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i3 = start; i3 < end; i3++) {
                    char cCharAt = source.charAt(i3);
                    charWidth += ShareActivity.getCharWidth(cCharAt);
                    // Stops at the first character that would push the total over the limit, so
                    // any later narrower characters are dropped too. Example: with 98 used and a
                    // width of 1 per char, typing three chars keeps two (totals 99 and 100) and
                    // drops the third.
                    if (charWidth > 100) {
                        break;
                    }
                    sb.append(cCharAt);
                }
                // Returns an empty string to reject all the input, the shortened text when only
                // part of it fits, or null to accept the input unchanged, as InputFilter defines.
                return sb.length() == 0 ? "" : sb.length() != end - start ? sb.toString() : str;
            // Same measuring and truncation as action 0, with a budget of 40 instead of 100.
            default:
                WeakReference weakReference2 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                int charWidth2 = 0;
                for (int i4 = 0; i4 < spanned.length(); i4++) {
                    if (i4 < start2 || i4 >= end2) {
                        charWidth2 = ShareActivity.getCharWidth(spanned.charAt(i4)) + charWidth2;
                    }
                }
                StringBuilder sb2 = new StringBuilder();
                for (int i5 = start; i5 < end; i5++) {
                    char cCharAt2 = source.charAt(i5);
                    charWidth2 += ShareActivity.getCharWidth(cCharAt2);
                    if (charWidth2 > 40) {
                        break;
                    }
                    sb2.append(cCharAt2);
                }
                if (sb2.length() == 0) {
                    return "";
                }
                if (sb2.length() != end - start) {
                    return sb2.toString();
                }
                return str;
        }
    }
}

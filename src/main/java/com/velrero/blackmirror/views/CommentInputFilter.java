/*
 * Filters text typed into an EditText in one of three ways, chosen by mode: ASCII only, a
 * 400-character cap, or the password character policy. Under the InputFilter contract, returning
 * null keeps the insertion as it is and returning an empty string drops it.
 */
package com.velrero.blackmirror.views;

import android.text.InputFilter;
import android.text.Spanned;

import com.velrero.blackmirror.common.Utils;

public final class CommentInputFilter implements InputFilter {
    public final int mode;

    public CommentInputFilter(int i) {
        mode = i;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (mode) {
            case 0:
                // ASCII characters only
                while (start < end) {
                    // One character above 127 rejects the whole inserted span, not just that
                    // character.
                    if (source.charAt(start) > 127) {
                        return "";
                    }
                    start++;
                }
                return null;
            case 1:
                // At most 400 characters, without splitting a surrogate pair
                int maxLen = 400 - (dest.length() - (dend - dstart));
                // maxLen is the room left after the replaced range is removed. With 395 chars in
                // dest and nothing replaced it is 5; with 400 chars it is 0, and the insertion is
                // dropped.
                if (maxLen <= 0) {
                    return "";
                }
                int srcLen = end - start;
                int keepLen = Math.min(maxLen, srcLen);
                if (keepLen == srcLen) {
                    return null;
                }
                // If 8 chars are pasted with maxLen 5, keepLen is 5. If the last kept char is a
                // high surrogate, keepLen drops to 4 so the pair is not cut in half.
                if (Character.isHighSurrogate(source.charAt(start + keepLen - 1))) {
                    keepLen--;
                }
                return source.subSequence(start, start + keepLen);
            default:
                // Only characters allowed by the password policy
                while (start < end) {
                    // As in mode 0, one disallowed character drops the whole insertion.
                    if (!Utils.isPasswordPolicyCharAllowed(source.charAt(start))) {
                        return "";
                    }
                    start++;
                }
                return null;
        }
    }
}

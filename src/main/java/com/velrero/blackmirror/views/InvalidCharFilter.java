/*
 * Input filter that rejects an edit whose inserted text has any character outside the allowed
 * letters, digits, CJK ideographs and listed punctuation.
 */
package com.velrero.blackmirror.views;

import android.text.Spanned;

public final class InvalidCharFilter implements android.text.InputFilter {

    public final java.util.regex.Pattern disallowedPattern = java.util.regex.Pattern.compile(
            // Matches any character outside the allowed set
            "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]"
    );

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // find() scans the whole source, so one disallowed character anywhere, such as a single
        // emoji in pasted text, drops the entire insertion.
        if (!disallowedPattern.matcher(source).find()) {
            return null; // no change needed
        }

        return ""; // reject the whole input
    }
}

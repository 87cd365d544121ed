/*
 * Rebuilds the text the edit would produce, strips PunctuationRegex matches, then keeps characters
 * while a running width stays within 20. The edit is accepted with null only if the kept text
 * equals the full edited text; otherwise returning "" drops the inserted source.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an edit when the resulting text contains characters removed by [PunctuationRegex]
 * or is wider than 20 units, where CJK ideographs count as 2 and other characters as 1.
 */
class WidthLimitInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val newContent = listOf(
            dest.toString().substring(0, dstart),
            source.toString().substring(start, end),
            dest.toString().substring(dend)
        ).joinToString("")

        val sb = StringBuilder()
        val textWithoutPunctuation = newContent.replace(PunctuationRegex, "")
        var currentWidth = 0
        // For example, ten CJK ideographs reach width 20 and pass, but an eleventh would make 22.
        // The loop then stops early, the kept text is shorter, and the edit is rejected.
        for (char in textWithoutPunctuation) {
            val block = Character.UnicodeBlock.of(char)
            val charWidth = if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
            ) 1 else 2
            if (currentWidth + charWidth > 20) {
                break
            }
            currentWidth += charWidth
            sb.append(char)
        }
        if (sb.toString() != newContent) {
            return ""
        }
        return null
    }
}

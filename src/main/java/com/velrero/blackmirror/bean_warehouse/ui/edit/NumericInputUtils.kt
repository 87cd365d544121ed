/*
 * Both filters diff the old text s against proposedValue by common code-point prefix and suffix,
 * and treat the middle of proposedValue as the inserted span. They rebuild the result from the
 * prefix and suffix of s plus whatever part of that span passes. limitToWidth keeps the leading
 * run that fits the width budget, while filterDecimalInput tests each character on its own. The
 * stretch of s that the edit replaced is always dropped.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

/**
 * 按显示宽度限制输入：全角字符计 2，组合标记计 0，其余计 1。
 * 通过公共前缀/后缀比较找出新输入的部分，超出 [maxWidth] 的部分被截断。
 */
fun limitToWidth(
    maxWidth: Int,
    s: String,
    proposedValue: String
): String {
    if (s == proposedValue) {
        return s
    }
    val prefixLength = commonPrefixLength(s, proposedValue)
    // Suffix matching stops at prefixLength so the two spans never overlap. For example, s "aa"
    // and proposed "aaa" give prefix 2 and ends (2, 3), so the inserted text is "a".
    val (oldEnd, newEnd) = commonSuffixEnds(prefixLength, s, proposedValue)
    val oldPrefix = s.substring(0, prefixLength)
    val oldSuffix = s.substring(oldEnd)
    val oldText = oldPrefix + oldSuffix
    // oldWidth measures only the text kept from s, so a replaced span frees its width for the
    // insertion.
    var oldWidth = 0
    var widthIndex = 0
    while (widthIndex < oldText.length) {
        val codePoint = oldText.codePointAt(widthIndex)
        oldWidth += charWidth(codePoint)
        widthIndex += Character.charCount(codePoint)
    }
    // A zero or negative budget drops the whole insertion.
    val remainingWidth = maxWidth - oldWidth
    val insertCandidate = proposedValue.substring(prefixLength, newEnd)
    val insertText = if (remainingWidth > 0) {
        var width = 0
        var index = 0
        while (index < insertCandidate.length) {
            val code = insertCandidate.codePointAt(index)
            width += charWidth(code)
            // Stops before the code point that would cross the budget. For example, with maxWidth
            // 4, kept "ab" (width 2) and inserted "中文", the first character reaches width 2 and
            // fits, the second makes 4 > 2, and only "中" is kept.
            if (width > remainingWidth) {
                break
            }
            index += Character.charCount(code)
        }
        if (index == insertCandidate.length) {
            insertCandidate
        } else {
            insertCandidate.substring(0, index)
        }
    } else {
        ""
    }

    val prefix = s.substring(0, prefixLength)
    val suffix = s.substring(oldEnd)
    return prefix + insertText + suffix
}

/**
 * 金额输入过滤：只允许数字和单个小数点，值须小于 [InputLimits.MAX_AMOUNT] 且最多一位小数。
 * 新输入的字符逐个校验，不合规的字符被丢弃。
 */
fun filterDecimalInput(
    s: String,
    proposedValue: String
): String {
    if (s == proposedValue) {
        return s
    }
    val prefixLength = commonPrefixLength(s, proposedValue)
    val (oldEnd, newEnd) = commonSuffixEnds(prefixLength, s, proposedValue)
    val oldPrefix = s.substring(0, prefixLength)
    val oldSuffix = s.substring(oldEnd)
    val oldText = oldPrefix + oldSuffix
    // numericOnly starts as the kept old text and grows as characters pass. currentIndex marks
    // where the next accepted character goes, so a rejected character does not shift the ones
    // after it.
    val numericOnly = StringBuilder(oldText)
    val insertCandidate = proposedValue.substring(prefixLength, newEnd)
    var currentIndex = prefixLength
    val pointCodePoint = '.'.code
    candidate@ for (character in insertCandidate) {
        val candidateText = StringBuilder(numericOnly)
            .insert(currentIndex, character)
            .toString()
        // A lone "." skips every check and is accepted, so typing "." into empty text yields ".".
        if (candidateText.isNotEmpty() && candidateText != ".") {
            // Any character that is neither a digit nor a point anywhere in the candidate,
            // including in the kept old text, rejects the character being tried.
            for (candidateChar in candidateText) {
                if (!candidateChar.isDigit() && candidateChar.code != pointCodePoint) {
                    continue@candidate
                }
            }
            var pointCount = 0
            for (candidateChar in candidateText) {
                if (candidateChar.code == pointCodePoint) {
                    pointCount += 1
                }
            }
            if (pointCount > 1) {
                continue
            }
            // Allows at most one digit after the point: "12.3" plus "4" gives "12.34", which is
            // rejected.
            if (candidateText.contains('.')) {
                val decimalPart = candidateText.substringAfter('.')
                if (decimalPart.length > 1) {
                    continue
                }
            }
            // A failed parse, or any value at or above MAX_AMOUNT, rejects the character.
            val amountValue = candidateText.toBigDecimalOrNull()
            if (amountValue == null || amountValue >= InputLimits.MAX_AMOUNT) {
                continue
            }
        }
        numericOnly.insert(currentIndex, character)
        currentIndex += 1
    }
    return numericOnly.toString()
}

/** 返回两个字符串公共前缀在 [s] 中的长度（按码点比较） */
fun commonPrefixLength(s: String, proposedValue: String): Int {
    // The index counts chars in s. Because the matched code points are equal, it is also the same
    // index in proposedValue, which lets callers slice both strings with it.
    var oldIndex = 0
    var newIndex = 0
    while (oldIndex < s.length && newIndex < proposedValue.length) {
        val oldCodePoint = s.codePointAt(oldIndex)
        val newCodePoint = proposedValue.codePointAt(newIndex)
        if (oldCodePoint != newCodePoint) {
            break
        }
        oldIndex += Character.charCount(oldCodePoint)
        newIndex += Character.charCount(newCodePoint)
    }
    return oldIndex
}

/** 返回去掉公共后缀后两个字符串各自的结束位置，不越过 [prefixLength] */
fun commonSuffixEnds(prefixLength: Int, s: String, proposedValue: String): Pair<Int, Int> {
    // Walks back from both ends one code point at a time. For example, s "abc" and proposed "axc"
    // with prefix 1 give (2, 2).
    var oldEnd = s.length
    var newEnd = proposedValue.length
    while (oldEnd > prefixLength && newEnd > prefixLength) {
        val oldCodePoint = s.codePointBefore(oldEnd)
        val newCodePoint = proposedValue.codePointBefore(newEnd)
        if (oldCodePoint != newCodePoint) {
            break
        }
        oldEnd -= Character.charCount(oldCodePoint)
        newEnd -= Character.charCount(newCodePoint)
    }
    return oldEnd to newEnd
}

/** 码点的显示宽度：组合标记为 0，全角/宽字符为 2，其余为 1 */
fun charWidth(codePoint: Int): Int {
    // Combining marks count 0, so an accent added to a letter uses no extra width.
    val type = Character.getType(codePoint)
    if (type == Character.NON_SPACING_MARK.toInt() ||
        type == Character.ENCLOSING_MARK.toInt() ||
        type == Character.COMBINING_SPACING_MARK.toInt()
    ) {
        return 0
    }
    // Code points in the listed ranges count 2, and every other code point counts 1.
    return if (codePoint in 0x1100..0x115F ||
        codePoint in 0x2329..0x232A ||
        codePoint in 0x2E80..0xA4CF ||
        codePoint in 0xAC00..0xD7A3 ||
        codePoint in 0xF900..0xFAFF ||
        codePoint in 0xFE10..0xFE19 ||
        codePoint in 0xFE30..0xFE6F ||
        codePoint in 0xFF01..0xFF60 ||
        codePoint in 0xFFE0..0xFFE6 ||
        codePoint in 0x1F300..0x1FAFF ||
        codePoint in 0x20000..0x3FFFD
    )
        2
    else
        1
}

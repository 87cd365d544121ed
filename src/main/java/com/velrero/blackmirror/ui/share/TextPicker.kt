package com.velrero.blackmirror.ui.share

object TextPicker {
    // Uses the English text unless the language is Chinese or no English text is present.
    fun pickLocalized(zh: String, en: String?, lang: String): String {
        // Only the exact code "zh" counts as Chinese, so "zh-CN" gets English when it is present.
        return if (lang == "zh" || en.isNullOrBlank()) zh else en
    }
}

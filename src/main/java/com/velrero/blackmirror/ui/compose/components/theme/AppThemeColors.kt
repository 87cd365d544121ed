package com.velrero.blackmirror.ui.compose.components.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Names the screens use for the palette of AppTheme.kt.
val White = TextPrimary
val Secondary = TextMuted

/**
 * The palette of AppTheme.kt and its theme, under the names the screens use
 * (AppThemeColors.Accent ...; MoColor and AppColors are the same set).
 */
object AppThemeColors {
    val Accent: Color get() = com.velrero.blackmirror.ui.compose.components.theme.Accent
    val Primary: Color get() = com.velrero.blackmirror.ui.compose.components.theme.Accent
    val White: Color get() = TextPrimary
    val textPrimary: Color get() = TextPrimary
    val Secondary: Color get() = TextMuted
    val Error: Color get() = ErrorRed
    val Black: Color get() = com.velrero.blackmirror.ui.compose.components.theme.Black
    val background: Color get() = com.velrero.blackmirror.ui.compose.components.theme.Black
    val Surface: Color get() = SurfaceDark
    val cardBackground: Color get() = SurfaceVariantDark
    val divider: Color get() = DividerGray
    val Outline: Color get() = OutlineDark

    @JvmStatic
    @Composable
    fun AppTheme(content: @Composable () -> Unit) =
        com.velrero.blackmirror.ui.compose.components.theme.AppTheme(content)
}

typealias MoColor = AppThemeColors
typealias AppColors = AppThemeColors

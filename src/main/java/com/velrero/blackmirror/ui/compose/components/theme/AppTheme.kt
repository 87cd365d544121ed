/*
 * Defines the app's fixed dark palette and a theme wrapper for composed screens. AppTheme replaces
 * LocalDensity so text ignores the system font-size setting. It then reads dimension resources
 * under that density into an AppDimensions value, provides it through LocalAppDimensions, and
 * applies MaterialTheme with the dark scheme.
 */
package com.velrero.blackmirror.ui.compose.components.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Density
import com.velrero.blackmirror.R
import support.CommonUtils
import com.velrero.blackmirror.ui.compose.components.theme.ThemeLocals.LocalAppDimensions

// --- 核心色板 ---
val Black = Color(0xFF000000)
/**
 * Only some of these colors feed DarkColorScheme below; the others sit outside the Material scheme
 * and are read by name.
 */
val SurfaceDark = Color(0xFF1A1B1B)
val SurfaceVariantDark = Color(0xFF242424)
val NearBlack = Color(0xFF141414)
val DarkGray = Color(0xFF1C1C1E)
val OverlayDark = Color(0xE60A0A0C)
val Accent = Color(0xFFFF7A33)
val AccentContainer = Color(0x33FF7A33)
val AccentTranslucent = Color(0x60FF7A33)
val SecondaryGreen = Color(0xFF2DCF8B)
val TextPrimary = Color(0xFFFFFFFF)
val TextTranslucent = Color(0xFFD0FFFFFF)
val TextMuted = Color(0xFF9CA3AF)
val GrayMedium = Color(0xFF6B7280)
val OutlineDark = Color(0xFF1F1F22)
val DividerGray = Color(0xFF2C2C2E)
val OutlineVariantDark = Color(0xFF1F2937)
val Charcoal = Color(0xFF222222)
val Blue = Color(0xFF3B82F6)
val BlueFaint = Color(0x0D3B82F6)
val BlueTranslucent = Color(0xCC3B82F6)
val ErrorRed = Color(0xFFEF4444)
val Graphite = Color(0xFF1A1A1C)
val CharcoalBorder = Color(0xFF222222)
val SlateBorder = Color(0xFF1F2937)

// --- Compose Dark Color Scheme ---
val DarkColorScheme = darkColorScheme(
    // 品牌色与强调
    primary = Accent,
    onPrimary = Color.White,
    primaryContainer = AccentContainer,
    secondary = SecondaryGreen,

    // 基础颜色映射
    background = Black,
    onBackground = TextPrimary,
    surface = SurfaceDark,
    onSurface = TextPrimary,
    surfaceVariant = SurfaceVariantDark,
    onSurfaceVariant = TextMuted,

    // 状态色
    error = ErrorRed,
    onError = Color.White,

    // 边框与细节
    outline = OutlineDark,
    outlineVariant = OutlineVariantDark
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CommonUtils.AppImeFocusEffect()

    val config = LocalConfiguration.current
    val context = androidx.compose.ui.platform.LocalContext.current
    // Despite its name, this is the display's pixels-per-dp factor, not a font scale.
    val baseFontScale = context.resources.displayMetrics.density
    // Keyed on the configuration and that factor, so a rotation or density change builds a new
    // Density.
    val density = androidx.compose.runtime.remember(config, baseFontScale) {
        // With fontScale fixed at 1, one sp takes as many pixels as one dp, so 16.sp stays 16 dp
        // whatever font size the user chose.
        Density(
            density = baseFontScale,
            fontScale = 1f // 锁定字体缩放
        )
    }

    // 密度注入
    CompositionLocalProvider(
        LocalDensity provides density
    ) {
        // 尺寸注入
        val appDimensions = AppDimensions(
            dimensionResource(R.dimen.page_padding),
            dimensionResource(R.dimen.activity_vertical_margin),
            dimensionResource(R.dimen.nav_height),
            dimensionResource(R.dimen.card_horizontal_padding),
            dimensionResource(R.dimen.post_item_spacing)
        )

        // The dimensions are read inside the density provider, so dimensionResource converts them
        // with the overridden density, which equals the display factor.
        CompositionLocalProvider(LocalAppDimensions provides appDimensions) {
            // The dark scheme is applied whatever the system's dark-mode setting is.
            MaterialTheme(
                colorScheme = DarkColorScheme,
                content = content
            )
        }
    }
}

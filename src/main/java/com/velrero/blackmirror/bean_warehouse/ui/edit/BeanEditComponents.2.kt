package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

/** Form card background: `#121214` */
private val HeroBackgroundColor = Color(0xFF121214)

/** Field placeholder color: `#8E8E93` */
private val colorAccent = Color(0xFF8E8E93)

/** `#1F2937` */
private val accentColor2 = Color(0xFF1F2937)

/**
 * Readers outside any provider get NORMAL.
 */
val LocalEditStyle = staticCompositionLocalOf<BeanEditStyle> { BeanEditStyle.NORMAL }

/**
 * Readers outside any provider get 8dp.
 */
val LocalFlavorChipSpacing = staticCompositionLocalOf<Dp> { 8.dp }

/**
 * Card for form section: #121214 background, 1dp stroke, 12dp corners.
 */
@Composable
fun FormCard(
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping comes before background so the fill follows the 12dp corners; the border reuses the
    // same shape so they match.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(HeroBackgroundColor)
            .border(1.dp, AppThemeColors.Primary, RoundedCornerShape(12.dp))
            ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

/**
 * Text field decoration wrapper for form: placeholder text when empty, 14sp, center vertical.
 */
@Composable
fun FormTextFieldDecoration(
    value: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // The placeholder only shows while value is empty and disappears on the first typed
        // character.
        if (value.isEmpty()) {
            appText(
                text = placeholder,
                color = colorAccent,
                textSize = 14.sp,
                lineHeight = 21.sp
            )
        }
        // Called after the placeholder, so the editable text draws on top of it in the Box; it
        // must run on every recomposition or the field shows no input.
        innerTextField()
    }
}

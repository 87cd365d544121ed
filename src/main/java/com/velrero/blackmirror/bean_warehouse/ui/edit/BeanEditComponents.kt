package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

object BeanEditComponents {

    val PageBackgroundColor = Color(0xFF050505)

    val HeroBackgroundColor: Color = Color(0xFF121214)

    val accentColor = Color(0xFF0A0A0C)

    val colorAccent = Color(0xFF8E8E93)

    val neutralColor = Color(0xFF4B5563)

    val accentColor2 = Color(0xFF1F2937)

    /**
     * Alpha 0x1A is 26 of 255, about 10% opacity.
     */
    val colorOutline = Color(0x1A3B82F6)

    /**
     * Being static, a new provided value recomposes the whole provided subtree, not only the
     * readers. Without a provider, readers get true.
     */
    val LocalEditStyle = staticCompositionLocalOf { true }

    val LocalFlavorChipSpacing = staticCompositionLocalOf { 6.dp to 4.dp }

    val chipRadius: Dp = 12.dp

    /**
     * A 21sp line height is 1.5 times the 14sp font size.
     */
    val CaptionStyle = TextStyle(
        color = AppThemeColors.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Start,
        lineHeight = 21.sp
    )

    @Composable
    fun AddFlavorChip(onClick: () -> Unit) {
        val shape = RoundedCornerShape(chipRadius)
        val accent = AppThemeColors.Secondary

        // Clipping before clickable keeps the press ripple inside the rounded chip.
        Box(
            modifier = Modifier
                .height(24.dp)
                .clip(shape)
                .clickable { onClick() }
                // 虚线圆角描边
                .drawBehind {
                    // The box is drawn at full size because padding comes after this in the chain.
                    // The clip above trims it to the chip's rounded shape. Width 1f and the 5f on,
                    // 5f off dashes are in pixels, not dp.
                    drawRoundRect(
                        color = AppThemeColors.Secondary,
                        style = Stroke(
                            width = 1f,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f))
                        )
                    )
                }
                .padding(horizontal = 13.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                appText(
                    "+", color = accent, fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(4.dp))
                appText(
                    stringResource(R.string.bean_add_flavor),
                    color = accent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold
                )
            }
        }
    }

}

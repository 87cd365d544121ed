package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.beans.BeanEditUiState

class BeanEditFormFunction(
    val branch: Int,
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? = when (branch) {
        // The read-only currency row: typed text is discarded.
        0 -> Unit

        1 -> {
            // Rule-of-thirds grid over the camera preview.
            val drawScope = value as DrawScope
            // A faint white at 22% alpha keeps the grid visible without hiding the preview.
            val lineColor = Color.White.copy(alpha = 0.22f)
            // 1.dp is converted with the scope's density so the line width matches across screens.
            val strokeWidth = with(drawScope) { 1.dp.toPx() }
            val width = drawScope.size.width
            val height = drawScope.size.height
            drawScope.drawLine(
                color = lineColor,
                start = Offset(width / 3f, 0f),
                end = Offset(width / 3f, height),
                strokeWidth = strokeWidth,
            )
            drawScope.drawLine(
                color = lineColor,
                start = Offset(width * 2f / 3f, 0f),
                end = Offset(width * 2f / 3f, height),
                strokeWidth = strokeWidth,
            )
            drawScope.drawLine(
                color = lineColor,
                start = Offset(0f, height / 3f),
                end = Offset(width, height / 3f),
                strokeWidth = strokeWidth,
            )
            drawScope.drawLine(
                color = lineColor,
                start = Offset(0f, height * 2f / 3f),
                end = Offset(width, height * 2f / 3f),
                strokeWidth = strokeWidth,
            )
        }

        2 -> {
            val drawScope = value as DrawScope
            // Rounded outline with a 12dp radius, dashed as 4dp drawn and 4dp gap.
            drawScope.drawRoundRect(
                color = Color(0xFF4B5563),
                cornerRadius = CornerRadius(with(drawScope) { 12.dp.toPx() }),
                style = Stroke(
                    width = with(drawScope) { 1.dp.toPx() },
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            with(drawScope) { 4.dp.toPx() },
                            with(drawScope) { 4.dp.toPx() },
                        ),
                        phase = 0f,
                    ),
                ),
            )
        }

        // deleteImage is set together with the null Uri, so a removed image can be told apart
        // from one never chosen.
        3 -> (value as BeanEditUiState).copy(
            imageUri = null,
            deleteImage = true,
        )

        // Splits on commas without trimming, so spaces around a part stay in it.
        4 -> (value as String).split(',')

        else -> {
            // A currency entry has five parts, the last one a three-letter code.
            val parts = value as List<*>
            // An entry with five parts ending in "USD" gives a Chinese name from parts[2] and an
            // English name from parts[3]. Four parts, or "usd", give null.
            if (parts.size == 5 && (parts[4] as CharSequence).matches(Regex("[A-Z]{3}"))) {
                CurrencyOption(
                    nameZh = parts[2] as String,
                    nameEn = parts[3] as String,
                    code = parts[4] as String,
                )
            } else {
                null
            }
        }
    }
}

/*
 * Draws the parts of a share card onto a Canvas that the caller assigns: text fitted to a box,
 * rounded panels with a border, elliptical radial glows and a stat box at a fixed height. The
 * canvas property is lateinit, so it must be set before any draw call. Panels and glows reset and
 * reuse the one shared paint, so any caller that also draws with it has to set up its own state
 * again. Each text call gets a new TextPaint from createTextPaint.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat

import com.velrero.blackmirror.R

class CardPainter(context: Context) {
    lateinit var canvas: Canvas
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val whiteColor = 0xFFFFFFFF.toInt()
    val highlightColor = 0xFFFF7A33.toInt()
    val greenColor = 0xFF00F0FF.toInt()

    val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.gilroy_extrabold_italic)

    fun drawText(
        text: String,
        x: Float,
        yTop: Float,
        heightPx: Float,
        sizePx: Float,
        color: Int,
        bold: Boolean = false,
        italic: Boolean = false,
        align: Paint.Align = Paint.Align.CENTER,
        maxWidth: Float = 327f,
        spacingEm: Float = 0f
    ) {
        val computedStr = text

        val tp = createTextPaint(color, sizePx, bold, italic)
        tp.textAlign = align
        tp.letterSpacing = spacingEm

        // Left-aligned text in the header area gets an end ellipsis
        var renderStr = computedStr
        val availableWidth = maxWidth
        // Only left-aligned text whose box starts above y 100 is ellipsized to maxWidth, such as a
        // nickname at yTop 42.75; any other text keeps its full string and relies on the
        // scale-down below.
        if (align == Paint.Align.LEFT && yTop < 100f) {
            // Check Truncation with TextUtils
            renderStr = TextUtils.ellipsize(computedStr, tp, availableWidth, TextUtils.TruncateAt.END).toString()
        }

        val w = tp.measureText(renderStr)
        // if w > maxWidth, scale down
        if (w > availableWidth) {
            // The font shrinks in proportion rather than wrapping: a string 400 wide with maxWidth
            // 327 gets its textSize multiplied by 0.8175, so it then measures about 327.
            val scale = availableWidth / w
            tp.textSize *= scale
        }

        // Vertically center the text inside a box of heightPx starting at yTop
        val yPos = yTop + (heightPx - tp.fontMetrics.ascent - tp.fontMetrics.descent) / 2f
        // Metrics are read after any scale-down, and ascent is negative, so with height 18, ascent
        // -11 and descent 3 the baseline lands 13 below yTop, which centers the glyphs in the box.
        canvas.drawText(renderStr, x, yPos, tp)
    }

    /**
     * Gives the same paint as createTextPaint, with size taken before color; callers change its
     * spacing or color themselves.
     */
    fun createTextPaintFlags(sizePx: Float, color: Int, bold: Boolean = false, italic: Boolean = false): TextPaint {
        return createTextPaint(color, sizePx, bold, italic)
    }

    fun drawRoundedPanel(rect: RectF, radius: Float, color: Int, borderColor: Int) {
        // reset puts style back to FILL and clears any shader, shadow or filter that earlier use
        // left on the shared paint.
        paint.reset()
        paint.isAntiAlias = true
        
        // Fill
        paint.color = color
        canvas.drawRoundRect(rect, radius, radius, paint)

        // Border
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.color = borderColor
        val borderRect = RectF(rect)
        // The border is inset by half of its 1px stroke so it stays inside rect's edge, and the
        // radius shrinks by the same 0.5 so it follows the fill's corners.
        borderRect.inset(0.5f, 0.5f)
        canvas.drawRoundRect(borderRect, radius - 0.5f, radius - 0.5f, paint)
    }

    fun drawGlow(rect: RectF, cx: Float, cy: Float, rx: Float, ry: Float, colorCenter: Int) {
        paint.reset()
        paint.isAntiAlias = true
        
        // The gradient is built on a unit circle at the origin and fades to transparent at 0.7 of
        // its radius; CLAMP keeps everything past that transparent.
        val shader = RadialGradient(
            0f, 0f, 1f,
            intArrayOf(colorCenter, 0x00000000),
            floatArrayOf(0.0f, 0.7f),
            Shader.TileMode.CLAMP
        )
        val mat = Matrix()
        // Scaling by rx and ry and then moving to cx, cy stretches the unit circle into an
        // ellipse, for example 371.23 by 235.82 around (187.5, 100.06); it shows only inside rect.
        mat.setScale(rx, ry)
        mat.postTranslate(cx, cy)
        shader.setLocalMatrix(mat)
        paint.shader = shader
        
        canvas.drawRect(rect, paint)
        // Cleared so later fills with the shared paint are not shaded by this gradient.
        paint.shader = null
    }

    /**
     * The box is always 160.5 by 75 at y 474, so only x varies; title and value are centered at x
     * + 79.75 and scaled down to fit 140.
     */
    fun drawStatBox(x: Float, title: String, value: String, valColor: Int) {
        val boxWidth = 160.5f
        val boxHeight = 75f
        val yStart = 474f
        val boxRect = RectF(x, yStart, x + boxWidth, yStart + boxHeight)

        // Box background
        drawRoundedPanel(boxRect, 24f, 0xFF121214.toInt(), 0xFF232323.toInt())

        // Box title
        drawText(
            title,
            x + 79.75f,
            yStart + 14.5f,
            18f,
            12f,
            0x99FFFFFF.toInt(),
            maxWidth = 140f
        )

        // Box value
        drawText(
            value,
            x + 79.75f,
            yStart + 32.5f,
            28f,
            20f,
            valColor,
            bold = true,
            maxWidth = 140f
        )
    }

    /**
     * A new TextPaint is made on each call, so changes made by drawText or by callers never carry
     * over to other text. Italic wins over bold and uses the font loaded in the constructor.
     */
    fun createTextPaint(color: Int, sizePx: Float, bold: Boolean, italic: Boolean): TextPaint {
        val tp = TextPaint(Paint.ANTI_ALIAS_FLAG)
        tp.textSize = sizePx
        tp.color = color

        // Italic text uses the bundled font; bold uses a medium weight
        tp.typeface = if (italic) {
            typeface
        } else if (bold) {
            // The Typeface.create overload that takes a weight exists only from API 28; older
            // versions use the medium sans-serif family instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, 500, false)
            } else {
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
        } else {
            Typeface.create("sans-serif", Typeface.NORMAL)
        }
        return tp
    }
}

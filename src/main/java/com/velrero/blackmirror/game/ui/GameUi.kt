/*
 * Builds views in code for the game screens with a shared look: columns, vertically centred rows,
 * text views in the app font, icons hidden from accessibility, rounded buttons and their
 * backgrounds. Sizes given in dp are turned into pixels through dp, and createButton builds on
 * createTextView and createBackground. The companion holds the palette and a mapping from grade to
 * text colour.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.velrero.blackmirror.common.AppFontManager

internal class GameUi(private val context: Context) {
    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5, which becomes 28 px.
     */
    fun dp(value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    fun createColumn(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    fun createRow(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun createTextView(
        value: String,
        size: Float = 14f,
        color: Int = Color.WHITE,
        bold: Boolean = false,
    ): TextView = TextView(context).apply {
        text = value
        // TextView.setTextSize with a bare float is in scaled pixels (sp).
        textSize = size
        setTextColor(color)
        gravity = Gravity.CENTER_VERTICAL
        includeFontPadding = false
        AppFontManager.install(this)
        // Bold is applied after the app font is installed, so the bold style comes from that
        // typeface.
        if (bold) {
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    fun createIcon(@DrawableRes iconRes: Int): AppCompatImageView = AppCompatImageView(context).apply {
        setImageResource(iconRes)
        scaleType = ImageView.ScaleType.FIT_CENTER
        contentDescription = null
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    fun createButton(label: String, selected: Boolean): TextView =
        createTextView(label, 16f, Color.WHITE, true).apply {
            gravity = Gravity.CENTER
            // Selected buttons fill with colorPrimary; others get a fixed low-alpha fill. Neither
            // has a stroke.
            background = createBackground(
                if (selected) colorPrimary else 0x1F767680,
                radiusDp = 12,
                stroke = null,
            )
            isClickable = true
            isFocusable = true
        }

    fun createBackground(@ColorInt color: Int, radiusDp: Int, @ColorInt stroke: Int?): GradientDrawable =
        GradientDrawable().apply {
            setColor(color)
            cornerRadius = dp(radiusDp).toFloat()
            // When a stroke colour is given, the stroke is always 1 dp wide.
            if (stroke != null) setStroke(dp(1), stroke)
        }

    companion object {
        /**
         * These hex literals are too large for Int and are read as Long; toInt keeps the same ARGB
         * bits as a negative Int.
         */
        const val colorPrimary = 0xFFFF7A33.toInt()
        const val colorSecondary = 0xFF8E8E93.toInt()
        const val colorAccent = 0xFF00E3FD.toInt()

        val ORANGE: Int = 0xFFFF8A00.toInt()
        val MUTED: Int = 0xFF8E8E93.toInt()
        val CYAN: Int = 0xFF00E5FF.toInt()

        /**
         * Text colour of a grade badge: the S grades orange, A cyan, the rest (and none) white.
         */
        fun gradeColor(grade: String?): Int = when (grade) {
            "S", "SS", "SSS" -> ORANGE
            "A" -> CYAN
            else -> android.graphics.Color.WHITE
        }
    }
}

/*
 * Draws the ring behind the high score: a faint orange disc, a cyan tint near the rim, and a
 * dashed orange outline. The gradient and dash are rebuilt in onSizeChanged from the size and the
 * lobby's density, and onDraw reuses them. The shared paints are reset after each pass.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import kotlin.math.min

internal class RankRingView(context: Context, private val lobby: GameRankLobbyView) : View(context) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val bounds = RectF()
    private var innerGlow: Shader? = null
    private var dash: DashPathEffect? = null

    override fun onDraw(canvas: Canvas) {
        val density = lobby.layoutDensity
        val radius = min(width, height) / 2f
        fill.apply { style = Paint.Style.FILL; shader = null; color = 0x0dff7a33 }
        canvas.drawCircle(width / 2f, height / 2f, radius, fill)
        fill.shader = innerGlow
        fill.color = Color.WHITE
        // With the shader set, the colour comes from the gradient: transparent up to about 40dp
        // inside the rim, then fading to a faint cyan at the edge.
        canvas.drawCircle(width / 2f, height / 2f, radius, fill)
        fill.shader = null
        stroke.strokeWidth = 6f * density
        stroke.color = GameUi.ORANGE
        stroke.pathEffect = dash
        // Half the 6dp stroke width, so the dashed outline stays fully inside the view's bounds.
        val inset = 3f * density
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, stroke)
        stroke.pathEffect = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val density = lobby.layoutDensity
        val radius = min(w, h) / 2f
        // At zero size no shaders are built, and onDraw then draws with null shader and dash
        // effect.
        if (radius <= 0f) return
        // Middle stop example: with a 96dp radius it is (96-40)/96 ≈ 0.58; below a 40dp radius it
        // is clamped to 0.
        innerGlow = RadialGradient(w / 2f, h / 2f, radius, intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, 0x0300f0ff), floatArrayOf(0f, ((radius - 40 * density) / radius).coerceIn(0f, 1f), 1f), Shader.TileMode.CLAMP)
        dash = DashPathEffect(floatArrayOf(12f * density, 6f * density), 0f)
    }
}

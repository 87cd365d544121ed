/*
 * Renders a game result as a 1125 by 2001 bitmap for sharing, laid out in a 375 by 667 space that
 * the canvas scales by 3. A CardPainter owns the canvas and a shared paint, and the code here also
 * changes that paint directly as barBasePaint, so each block resets or overrides it before
 * drawing. Sections run top to bottom: glows, then the avatar and header, then a rank or level
 * score block, the curve panel, two stat boxes and a footer with a QR tile. Rank mode changes only
 * the score block and the curve panel's top offset.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat

import com.velrero.blackmirror.R
import com.velrero.blackmirror.fragment.game.PourGameHallFragment
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.SubmissionState

import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ResultShareCard {
    /**
     * A single worker thread runs submitted tasks one at a time, in the order they were submitted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun renderResultCard(
        context: Context,
        result: GameResultSnapshot,
        nickname: String,
        avatarBitmap: Bitmap?
    ): Bitmap {
        // Setup Painter
        val p = CardPainter(context)
        val canvasWidth = 1125
        val canvasHeight = 2001
        // The scale works out because 375 * 3 = 1125 and 667 * 3 = 2001. p.canvas must be assigned
        // before any painter call.
        val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        p.canvas = Canvas(bitmap).apply {
            scale(3f, 3f) // Math at 375px width, multiplied by 3 for 1125px resolution
            drawColor(0xFF050505.toInt()) // Deep cinematic background
        }

        // 1. Background Glow / Gradients
        // Top glow (#4D8A2BE2)
        p.drawGlow(
            RectF(-75f, -66.69f, 450f, 266.81f),
            187.5f, 100.06f, 371.23f, 235.82f,
            0x4D8A2BE2.toInt()
        )
        // Bottom-right glow (#33FF7A33)
        p.drawGlow(
            RectF(75f, 400.2f, 450f, 667f),
            450f, 667f, 530.33f, 377.31f,
            0x33FF7A33.toInt()
        )

        // 2. Header (用户头像、昵称、品牌)
        // Avatar centered at (48, 56)
        val barBasePaint = p.paint
        // barBasePaint is the same object as p.paint, so the state drawGlow left on it is dropped
        // here, and painter calls further down reset it again.
        barBasePaint.reset()
        barBasePaint.isAntiAlias = true
        
        // Avatar outer ring with glow
        barBasePaint.color = 0x80FF7A33.toInt()
        barBasePaint.setShadowLayer(7.5f, 0f, 0f, 0x4DFF7A33)
        p.canvas.drawCircle(48f, 56f, 24f, barBasePaint)
        // Cleared so the inner disc and everything after it are drawn without the shadow.
        barBasePaint.clearShadowLayer()

        // Avatar inner background
        barBasePaint.color = 0xFF1A1A1C.toInt()
        p.canvas.drawCircle(48f, 56f, 22f, barBasePaint)

        // Draw Avatar clipped circle
        val avatarPath = Path()
        avatarPath.addCircle(48f, 56f, 20f, Path.Direction.CW)
        // The clip keeps the avatar within a circle of radius 20 inside the inner disc of radius
        // 22; restore removes the clip before the nickname is drawn.
        p.canvas.save()
        p.canvas.clipPath(avatarPath)
        if (avatarBitmap != null) {
            barBasePaint.isFilterBitmap = true
            val srcRect = Rect(0, 0, avatarBitmap.width, avatarBitmap.height)
            // The source is center-cropped to a square: a 300 by 200 bitmap gives a side of 200,
            // cropX 50 and cropY 0, and that square is scaled into the 40 by 40 target around (48,
            // 56).
            val autoFitSquare = Math.min(srcRect.width(), srcRect.height())
            val cropX = (srcRect.width() - autoFitSquare) / 2
            val cropY = (srcRect.height() - autoFitSquare) / 2
            val croppedSrc = Rect(cropX, cropY, cropX + autoFitSquare, cropY + autoFitSquare)
            p.canvas.drawBitmap(avatarBitmap, croppedSrc, RectF(28f, 36f, 68f, 76f), barBasePaint)
        } else {
            // When the placeholder drawable is null nothing is drawn here, and the dark inner disc
            // shows through.
            val placeholder = ContextCompat.getDrawable(context, R.drawable.slh_gm_placeholder_avatar)
            placeholder?.setBounds(28, 36, 68, 76)
            placeholder?.draw(p.canvas)
        }
        p.canvas.restore()

        // Nickname
        p.drawText(nickname, 84f, 42.75f, 23f, 15f, p.whiteColor, bold = true, align = Paint.Align.LEFT, maxWidth = 112f)

        // BREW MASTER: 141px wide, 20px high, at top 32px, right edge 24px from the card edge
        val mastersPaint = p.createTextPaintFlags(20f, p.whiteColor, true) // Bold
        mastersPaint.letterSpacing = -0.05f

        // Scale horizontally so "BREW MASTER" perfectly fits width 141px
        val baseStrWidth = mastersPaint.measureText("BREW MASTER")
        val breasSpan = "BREW "
        val masterSpan = "MASTER"

        p.canvas.save()
        p.canvas.translate(210f, 32f)
        p.canvas.scale(141f / baseStrWidth, 1f)

        // Draw BREW in white
        val halfHeight = (20f - mastersPaint.fontMetrics.ascent - mastersPaint.fontMetrics.descent) / 2f
        // The baseline uses drawText's centering inside a 20-unit box whose top is at the
        // translated y of 32.
        p.canvas.drawText(breasSpan, 0f, halfHeight, mastersPaint)
        // Draw MASTER in the accent color
        mastersPaint.color = p.greenColor
        // The size and spacing are unchanged, so MASTER starts just after BREW and its trailing
        // space, and the horizontal scale applies to both words.
        val breasWidth = mastersPaint.measureText(breasSpan)
        p.canvas.drawText(masterSpan, breasWidth, halfHeight, mastersPaint)
        p.canvas.restore()

        // Brand line, right-aligned
        p.drawText("BY KETTLEWORKS", 351f, 56f, 15f, 10f, 0xFF6B7280.toInt(), align = Paint.Align.RIGHT, spacingEm = 0.1f)

        // 3. Main Grade Section (评级大徽章、文字积分等)
        val isRankMode = result.start.mode == GameMode.RANK

        if (isRankMode) {
            // RANK MODE LOOK
            val season = result.season ?: "—"
            // A null season is shown as a dash inside the season label.
            val seasonLabel = context.getString(R.string.slh_gm_season_label, season)
            val seasonStr = PourGameHallFragment.format(result.seasonBestScore)

            val seasonTpWidth = p.createTextPaintFlags(11f, p.highlightColor, true) // Bold
            seasonTpWidth.letterSpacing = 0.2f
            val iterTpWidth = p.createTextPaintFlags(24f, p.whiteColor, italic = true)
            // Both lines share one width and one left edge: with widths of 120 and 180,
            // labelMaxWidth is 180 and x is (375 - 180) / 2 = 97.5. Widths past 300 are capped,
            // and drawText then scales them down. The paints used for measuring match the bold
            // label with 0.2 spacing and the italic score.
            val calculatedMax = Math.max(seasonTpWidth.measureText(seasonLabel), iterTpWidth.measureText(seasonStr))
            val labelMaxWidth = Math.min(calculatedMax, 300f)

            // Season label
            p.drawText(seasonLabel, (375f - labelMaxWidth) / 2f, 116f, 17f, 11f, p.highlightColor, bold = true, align = Paint.Align.LEFT, maxWidth = labelMaxWidth, spacingEm = 0.2f)

            // Season Best Score
            p.drawText(seasonStr, (375f - labelMaxWidth) / 2f, 133f, 24f, 24f, p.whiteColor, italic = true, align = Paint.Align.LEFT, maxWidth = labelMaxWidth)

            // Score summary label
            p.drawText(context.getString(R.string.slh_gm_score_summary), 187.5f, 174f, 14f, 12f, p.greenColor, bold = true)

            // Total Points
            val total = NumberFormat.getIntegerInstance().format(result.scorePoints)
            // getIntegerInstance uses the default locale's grouping, so 1234567 shows as 1,234,567
            // in an English locale.
            p.drawText(total, 187.5f, 190f, 44f, 38f, p.whiteColor, italic = true, maxWidth = 300f)
        } else {
            // LEVEL / OTHER MODE LOOK
            // Grade badge: top 92px, height 68px; hidden while a confirmed level result has no official grade yet
            val isConfirmed = result.start.mode == GameMode.LEVEL && result.submission == SubmissionState.CONFIRMED && result.officialGrade == null
            // When isConfirmed holds, the label and total move up 80 units (from 172 to 92 and
            // from 198 to 118) to take the badge's place.
            if (!isConfirmed) {
                // Any other result shows its grade, or a dash when officialGrade is null.
                val levelTextStr = result.officialGrade ?: "—"
                p.drawText(levelTextStr, 187.5f, 92f, 68f, 68f, GameUi.gradeColor(result.officialGrade), bold = true, maxWidth = 300f)
            }

            // Score label
            p.drawText(context.getString(R.string.slh_gm_grade_score), 187.5f, if (isConfirmed) 92f else 172f, 22f, 14f, p.whiteColor)

            // Total Points
            val total = NumberFormat.getIntegerInstance().format(result.scorePoints)
            p.drawText(
                total,
                187.5f,
                if (isConfirmed) 118f else 198f,
                42f,
                36f,
                p.highlightColor,
                bold = true,
                maxWidth = 300f
            )
        }

        // 4. Statistics Grid & Flow Curve
        val startY = if (isRankMode) 251f else 254f
        // The panel is 327 by 206, spanning x 24 to 351 and ending at 457 or 460, above the stat
        // boxes at 474.
        val curveWidth = 327f
        val curveHeight = 206f

        p.drawRoundedPanel(
            RectF(24f, startY, 24f + curveWidth, startY + curveHeight),
            24f,
            0xFF121214.toInt(),
            0xFF232323.toInt()
        )

        // Curve title
        p.drawText(context.getString(R.string.slh_gm_curve_title), 187.5f, startY + 20.33f, 22f, 14f, p.whiteColor, bold = true)

        // Draw actual flow chart color line
        val cx = 44f
        val cy = startY + 62.33f
        val cw = 290f
        val ch = 124f

        // The chart sits 20 units inside the panel on each side; plotW leaves 13 units of padding
        // at each end, while plotH uses the full height.
        val chartRect = RectF(cx, cy, cx + cw, cy + ch)
        val plotPadding = 13f
        val plotW = cw - plotPadding * 2f
        val plotH = chartRect.height()

        barBasePaint.reset()
        barBasePaint.isAntiAlias = true
        barBasePaint.color = 0xFF000000.toInt() // Pure dark
        p.canvas.drawRoundRect(chartRect, 12f, 12f, barBasePaint)

        val curvePts = result.curve
        // With fewer than two points, only the dark chart background is drawn.
        if (curvePts.size >= 2) {
            // Each x is activePlayMs as a share of the last point's value; the floor of 1 keeps a
            // final time of zero from dividing by zero.
            val maxV = Math.max(1L, curvePts.last().activePlayMs)
            var minY = curvePts.first().cumulativePourGrams.toDouble()
            for (pt in curvePts.drop(1)) {
                minY = Math.min(minY, pt.cumulativePourGrams.toDouble())
            }
            var maxG = curvePts.first().cumulativePourGrams.toDouble()
            for (pt in curvePts.drop(1)) {
                maxG = Math.max(maxG, pt.cumulativePourGrams.toDouble())
            }
            // The scale includes zero: rawMin is 0 unless some value is negative, and range is at
            // least 1.
            val rawMin = Math.min(0.0, minY)
            val range = Math.max(1.0, maxG - rawMin)
            // A nearly flat curve is drawn around the vertical center
            val zeroSpan = (maxG - minY) < 1.0
            // A curve that spans less than one gram is drawn around the chart's middle, with each
            // point offset by its distance from centerG scaled in the same way.
            val centerG = (minY + maxG) / 2.0
            val path = Path()

            for ((idx, pt) in curvePts.withIndex()) {
                val xPos = chartRect.left + plotPadding + ((pt.activePlayMs.toFloat() / maxV.toFloat()) * plotW)
                val yPos = if (zeroSpan) {
                    chartRect.centerY() - (((pt.cumulativePourGrams - centerG) / range * 0.7).toFloat() * plotH)
                } else {
                    // Otherwise rawMin maps to 0.9 of the height and rawMin + range to 0.2: for
                    // grams from 0 to 200 with plotH 124, 200 lands 24.8 below the top and 100
                    // lands 68.2 below it.
                    chartRect.top + (
                        0.9f -
                        ((pt.cumulativePourGrams - rawMin) / range * 0.7).toFloat()) *
                        plotH
                    
                }

                if (idx == 0) path.moveTo(xPos, yPos) else path.lineTo(xPos, yPos)
            }

            p.canvas.save()
            val roundedClip = Path()
            roundedClip.addRoundRect(chartRect, 12f, 12f, Path.Direction.CW)
            // The rounded clip keeps the round caps and any point outside chartRect from spilling
            // over the panel.
            p.canvas.clipPath(roundedClip)

            barBasePaint.style = Paint.Style.STROKE
            barBasePaint.strokeWidth = 2f
            barBasePaint.strokeJoin = Paint.Join.ROUND
            barBasePaint.strokeCap = Paint.Cap.ROUND
            barBasePaint.color = GameTunnelView.color(result.start.presentation.fenceColor, p.greenColor)
            p.canvas.drawPath(path, barBasePaint)
            p.canvas.restore()
        }

        // 5. Metrics Row (最优用时与误触次数)
        val boxW = 160.5f

        // Stat 1: 最优用时
        val perfectT = context.getString(R.string.slh_gm_perfect_metric)
        // Shows seconds with one decimal, formatted for the default locale, so 12345 ms becomes
        // 12.3s and the decimal mark follows the locale.
        val perfectV = String.format(Locale.getDefault(), "%.1fs", result.perfectTimeMs / 1000.0)
        p.drawStatBox(24f, perfectT, perfectV, 0xFFFFD000.toInt())

        // Stat 2: 碰撞误触
        val collT = context.getString(R.string.slh_gm_collision_status)
        val collV = context.getString(R.string.slh_gm_collision_count, result.collisions)
        // The second box starts 7 units after the first, at x 191.5.
        p.drawStatBox(24f + boxW + 7f, collT, collV, 0xFFFE4050.toInt())

        // 6. Footer card
        val footerRect = RectF(24f, 561f, 351f, 651f)

        // Panel Frame background
        p.drawRoundedPanel(
            footerRect,
            20f,
            0xFF1A1A1C.toInt(),
            0x80374151.toInt()
        )

        // Blurred accent glow on the right
        p.canvas.save()
        val roundedCropPath = Path()
        roundedCropPath.addRoundRect(footerRect, 20f, 20f, Path.Direction.CW)
        // The blurred square reaches above the footer; the rounded clip keeps only the part inside
        // the panel.
        p.canvas.clipPath(roundedCropPath)

        barBasePaint.reset()
        barBasePaint.isAntiAlias = true
        barBasePaint.color = 0x1AFF7A33
        barBasePaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        p.canvas.drawRect(222f, 522f, 350f, 650f, barBasePaint)
        barBasePaint.maskFilter = null
        p.canvas.restore()

        // Left copy text
        p.drawText("KETTLEWORKS APP", 41f, 586.25f, 17f, 16.9f, p.whiteColor, bold = true, align = Paint.Align.LEFT, maxWidth = 200f, spacingEm = 0.025f)

        // Right QR 60x60 background
        barBasePaint.reset()
        barBasePaint.isAntiAlias = true
        barBasePaint.color = p.whiteColor
        // The white tile is 60 by 60, and the QR drawable below sits 4 units inside it on every
        // side, at 52 by 52.
        p.canvas.drawRoundRect(RectF(274f, 576f, 334f, 636f), 12f, 12f, barBasePaint)

        // QR Code Inner box
        val qrDrawable = checkNotNull(ContextCompat.getDrawable(context, R.drawable.slh_gm_placeholder_qr))
        // checkNotNull throws IllegalStateException when the drawable is missing, so rendering
        // stops here, unlike the avatar placeholder, which is skipped when null.
        qrDrawable.setBounds(278, 580, 330, 632)
        qrDrawable.draw(p.canvas)

        // The returned bitmap is 1125 by 2001 pixels; the canvas scale changes only the drawing
        // coordinates.
        return bitmap
    }
}

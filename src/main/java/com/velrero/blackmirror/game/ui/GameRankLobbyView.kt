/*
 * Builds a ranked-mode lobby from a GameConfiguration. It shows a season header, a trophy button,
 * a decorated ring with the high score on top of it, a ticket button and a start button. All
 * children are built in field initializers and added once in init. Instead of FrameLayout's own
 * rules, onMeasure and onLayout both call arrange, which works out every position in dp from the
 * view's size and orientation. onMeasure sizes the ticket row first because arrange centers it
 * using its measured width. Clicks call the leaderboard, tickets and start callbacks, and
 * setLaunchLoading can later turn the start button off.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.velrero.blackmirror.R
import com.velrero.blackmirror.game.data.GameConfiguration
import androidx.core.content.res.ResourcesCompat
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

class GameRankLobbyView(
    context: Context,
    config: GameConfiguration,
    leaderboard: () -> Unit,
    tickets: () -> Unit,
    start: () -> Unit,
    loading: Boolean = false,
) : FrameLayout(context) {
    /**
     * Internal so RankRingView can read the same density for its dp-based stroke, inset and
     * gradient sizes.
     */
    internal val layoutDensity = resources.displayMetrics.density
    private val ui = GameUi(context)
    /**
     * Orientation is read once at construction, so arrange always uses the branch chosen here.
     */
    private val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    /**
     * True only when daysRemaining is non-null and negative, so null or 0 days still counts as an
     * ongoing season.
     */
    private val seasonEnded = config.daysRemaining?.let { it < 0 } == true
    private val season = ui.createColumn().apply {
        seasonLine(context.getString(R.string.game_rank_season, config.season ?: "—"), 10f, GameUi.ORANGE, 16)
        seasonLine(context.getString(R.string.league_ranking), 18f, Color.WHITE, 26, 600, 2)
        seasonLine(if (seasonEnded) context.getString(R.string.game_rank_season_ended) else context.getString(R.string.game_rank_ends_details, config.daysRemaining?.toString() ?: "—"), 12f, 0x66ffffff, 18, topMargin = 2)
    }
    private val trophy = ui.createColumn().apply {
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        clipChildren = false
        clipToPadding = false
        val glowFrame = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            // The 78dp glow is larger than its 48dp frame, and shifting it by -15dp, which is
            // (78-48)/2, centers it on the frame; turning off clipping lets the overflow show.
            val glow = ui.createIcon(R.drawable.game_ic_trophy).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    gradientType = GradientDrawable.RADIAL_GRADIENT
                    colors = intArrayOf(0x6600f0ff, 0)
                    // 39dp is half of the 78dp oval, so the radial fade reaches transparent
                    // exactly at the oval's edge.
                    gradientRadius = ui.dp(39).toFloat()
                }
                translationX = -ui.dp(15).toFloat()
                translationY = -ui.dp(15).toFloat()
            }
            addView(glow, FrameLayout.LayoutParams(ui.dp(78), ui.dp(78)))
        }
        addView(glowFrame, LinearLayout.LayoutParams(ui.dp(48), ui.dp(48)))
        // The pill is added only in portrait, where arrange gives the trophy 96x73dp (48 icon + 6
        // margin + 19 pill); landscape gives it only 48x48dp.
        if (!landscape) {
            addView(label(context.getString(R.string.game_label_rank), 10f, Color.WHITE, 600).apply {
                gravity = Gravity.CENTER
                setPadding(ui.dp(8), ui.dp(2), ui.dp(8), ui.dp(2))
                background = ui.createBackground(0x80000000.toInt(), 20, null)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ui.dp(19)).apply { topMargin = ui.dp(6) })
        }
        contentDescription = context.getString(R.string.game_label_rank)
        isFocusable = true
        setOnClickListener { leaderboard() }
    }
    private val ring = RankRingView(context, this)
    private val score = ui.createColumn().apply {
        gravity = Gravity.CENTER
        addView(label(context.getString(R.string.game_label_high_score), 13f, 0xffd1d5db.toInt(), 500).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ui.dp(20)))
        // Truncates toward zero and avoids exponent notation: 1234.9 shows "1234", -2.5 shows
        // "-2", 1.0E7 shows "10000000", and null shows "0".
        addView(label(config.highScore?.let { BigDecimal.valueOf(it.toDouble()).setScale(0, RoundingMode.DOWN).toPlainString() } ?: "0", 28f).apply { typeface = ResourcesCompat.getFont(context, R.font.game_inter_bold); gravity = Gravity.CENTER }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ui.dp(4) })
    }
    private val ticket = ui.createRow().apply {
        gravity = Gravity.CENTER
        minimumWidth = ui.dp(127)
        setPadding(ui.dp(12), ui.dp(5), ui.dp(12), ui.dp(5))
        background = ui.createBackground(0x05ffffff, 20, null)
        addView(label(context.getString(R.string.game_label_tickets), 12f, 0xff9ca3af.toInt()), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ui.dp(22)))
        addView(label(config.tickets.toString(), 14f), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ui.dp(22)).apply { leftMargin = ui.dp(4) })
        addView(ui.createIcon(R.drawable.game_ic_ticket), LinearLayout.LayoutParams(ui.dp(18), ui.dp(18)).apply { leftMargin = ui.dp(12) })
        isFocusable = true
        setOnClickListener { tickets() }
    }
    /**
     * An ended season shows the ended text in white on a grey fill; otherwise the button shows
     * orange text with an orange outline.
     */
    private val challenge = label(context.getString(if (seasonEnded) R.string.game_rank_season_ended else R.string.game_challenge_now), 16f, if (seasonEnded) Color.WHITE else GameUi.ORANGE, 600).apply {
        gravity = Gravity.CENTER
        // Same rule that setLaunchLoading reapplies, so loading can never enable the button once
        // the season has ended.
        isEnabled = !loading && !seasonEnded
        background = if (seasonEnded) ui.createBackground(0x26767680, 12, null) else ui.createBackground(Color.TRANSPARENT, 12, GameUi.ORANGE)
        isFocusable = !seasonEnded
        setOnClickListener { start() }
    }

    init {
        clipChildren = false
        clipToPadding = false
        // Add order sets drawing order: score comes after ring, so the score text is drawn over
        // the ring.
        listOf(season, trophy, ring, score, ticket, challenge).forEach(::addView)
    }

    /**
     * Ignores FrameLayout gravity and margins; every child's bounds come from arrange.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        arrange(right - left, bottom - top, layoutChildren = true)
    }

    /**
     * The ticket row is measured at its natural width, capped at the full width and fixed at 32dp
     * tall, before arrange reads its measuredWidth; arrange then measures every child to an exact
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        ticket.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec((32 * layoutDensity).roundToInt(), MeasureSpec.EXACTLY),
        )
        arrange(width, height, layoutChildren = false)
    }

    fun setLaunchLoading(loading: Boolean) {
        challenge.isEnabled = !loading && !seasonEnded
    }

    // Places every child in dp coordinates; only measures them when layoutChildren is false.
    private fun arrange(width: Int, height: Int, layoutChildren: Boolean) {
        val density = layoutDensity
        val layoutWidth = width / density
        val layoutHeight = height / density
        val leftWidth = 183f
        val challengeWidth = 160f
        val challengeHeight = 40f
        val ticketHeight = 32f
        // During onLayout this uses the ticket width from the latest onMeasure pass.
        val ticketWidth = ticket.measuredWidth / density

        // Converts a dp rectangle to pixels, clamping negative sizes to 0, and then either lays
        // the child out or measures it to exactly that size.
        fun View.place(x: Float, y: Float, rectWidth: Float, rectHeight: Float) {
            val childWidth = (rectWidth * density).roundToInt().coerceAtLeast(0)
            val childHeight = (rectHeight * density).roundToInt().coerceAtLeast(0)
            if (layoutChildren) {
                val left = (x * density).roundToInt()
                val top = (y * density).roundToInt()
                layout(left, top, left + childWidth, top + childHeight)
            } else {
                measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY),
                )
            }
        }

        if (landscape) {
            // Circle is height minus 52dp, clamped to 120..180; columns is the width left after
            // the circle, the 183dp left column and 72dp of margins, clamped to 32..200. At
            // 800x360dp: circle 180, columns 365→200, gap (800-180-200-183)/2 = 118.5, right
            // 498.5.
            val circle = layoutHeight.minus(52f).coerceAtLeast(120f).coerceAtMost(180f)
            val columns = layoutWidth.minus(circle).minus(leftWidth).minus(2f * 36f).coerceAtLeast(32f).coerceAtMost(200f)
            val gap = layoutWidth.minus(circle).minus(columns).minus(leftWidth).div(2f)
            val right = gap + circle + columns
            ring.place(gap, 12f, circle, circle)
            // Score shares the ring's rectangle, so its centered column sits in the middle of the
            // ring.
            score.place(gap, 12f, circle, circle)
            ticket.place(gap + (circle - ticketWidth) / 2f, 20f + circle, ticketWidth, ticketHeight)
            season.place(right + 5f, 12f, leftWidth - 5f, 64f)
            challenge.place(right + 11.5f, 12f + circle, challengeWidth, challengeHeight)
            trophy.place(layoutWidth - 84f, 0f, 48f, 48f)
        } else {
            // Circle is height minus 221dp, clamped to 120..192. top centers the circle, the 24dp
            // gap and the 32dp ticket between y=73 and the button line, but never goes above 89.
            // At height 700: circle 192, top (73+640-192-24-32)/2 = 232.5.
            val circle = layoutHeight.minus(221f).coerceAtLeast(120f).coerceAtMost(192f)
            val x = layoutWidth.minus(circle).div(2f)
            val gap = 24f
            val top = (73f + layoutHeight.minus(60f).coerceAtLeast(0f))
                .minus(circle).minus(gap).minus(ticketHeight).div(2f).coerceAtLeast(89f)
            // Leaves 117dp on the right for the 96dp trophy, and never goes below zero width on
            // narrow screens.
            season.place(29f, 0f, (layoutWidth - 117f).coerceAtLeast(0f), 64f)
            trophy.place(layoutWidth - 96f, 0f, 96f, 73f)
            ring.place(x, top, circle, circle)
            score.place(x, top, circle, circle)
            ticket.place(x + (circle - ticketWidth) / 2f, top + circle + gap, ticketWidth, ticketHeight)
            // The button's top is pinned 60dp above the bottom edge.
            challenge.place((layoutWidth - challengeWidth) / 2f, layoutHeight.minus(60f).coerceAtLeast(0f), challengeWidth, challengeHeight)
        }
    }

    /**
     * Single-line text. On API 28+ the numeric weight is applied directly; older versions can only
     * pick the medium family when weight is 500 or more.
     */
    private fun label(value: String, size: Float, color: Int = Color.WHITE, weight: Int = 400) = ui.createTextView(
        value,
        size,
        color,
    ).apply {
        maxLines = 1
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.create("sans-serif", Typeface.NORMAL), weight, false)
        } else {
            Typeface.create(if (weight >= 500) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
        }
        // Keeps weight coming only from the typeface, never from synthetic bolding.
        paint.isFakeBoldText = false
    }

    /**
     * Adds one full-width header line with a fixed dp height and an optional top margin.
     */
    private fun LinearLayout.seasonLine(
        text: String,
        size: Float,
        color: Int,
        height: Int,
        weight: Int = 400,
        topMargin: Int = 0,
    ) {
        addView(
            label(text, size, color, weight),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ui.dp(height)).apply {
                this.topMargin = ui.dp(topMargin)
            },
        )
    }
}

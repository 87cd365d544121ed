/*
 * Builds a leaderboard screen as a view tree with three parts: a three-slot podium for the top
 * entries, a list of the remaining entries inside a scroll view wrapped in a pull-to-refresh
 * container, and a fixed bar with the player's own rank, score and gap. The layout is chosen once,
 * at construction, from the orientation. Portrait puts the podium and the list in one scroll, with
 * the personal bar below it. Landscape puts a podium stage on the left and a rounded side panel on
 * the right that holds the list and the personal bar. Scroll changes update the gap label's colour
 * and are passed to the caller. The podium base views are recorded while they are built, so the
 * landscape stage can stretch them during measure.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.ImageLoader
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.game.data.GameRankData
import com.velrero.blackmirror.game.data.GameRankEntry
import com.zhangxq.refreshlayout.QRefreshLayout
import androidx.core.content.res.ResourcesCompat
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The refresh and load-more gestures forward to the caller's callbacks. Load-more is enabled from
 * data.hasMore only at construction, so the caller must update refreshLayout when that changes.
 */
internal class GameLeaderboardView(
    context: Context,
    private val data: GameRankData,
    myAvatar: String?,
    initialScroll: Int = 0,
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    onScroll: (Int) -> Unit = {}
) : LinearLayout(context) {
    private val ui = GameUi(context)
    private val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // requireNotNull throws if the font resource cannot be loaded, so construction fails instead
    // of falling back to a default typeface.
    private val numbers = requireNotNull(ResourcesCompat.getFont(context, R.font.time_moor_plus))
    // Pairs each podium base view with its design height in dp. podium() fills this list in init,
    // and the landscape stage's onMeasure reads it afterwards.
    private val podiumBases = mutableListOf<Pair<View, Int>>()
    // Must be declared before myRankBar: property initialisers run in declaration order, and
    // personalRow adds this view.
    private val gapText = text(gapLabel(), 10F, GAP_IDLE)
    // The viewport clip is offset by scrollX and scrollY because the canvas is in scrolled content
    // coordinates. Without it, podium children drawn with clipChildren off, such as the crown
    // glow, could paint outside the scroll view.
    val rankingScroll = object : ScrollView(context) {
        override fun dispatchDraw(canvas: Canvas) {
            val save = canvas.save()
            canvas.clipRect(scrollX, scrollY, scrollX + width, scrollY + height)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(save)
        }

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            // The gap colour is updated before the caller hears of the scroll, so both see the
            // same offset.
            updateScrollStyle(t)
            onScroll(t)
        }
    }.apply { isVerticalScrollBarEnabled = false }
    val refreshLayout = QRefreshLayout(context).apply {
        UIUtils.setRefreshLayoutUI(this, resources)
        setBackgroundColor(Color.TRANSPARENT)
        setAutoLoad(false)
        setLoadEnable(data.hasMore)
        setOnRefreshListener { onRefresh() }
        setOnLoadListener { onLoadMore() }
    }
    // Relies on landscape and gapText already being initialised, because of declaration order.
    private val myRankBar = personalRow(myAvatar)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.BLACK)
        val podium = podium()
        // True when every entry is already shown on the podium. For example, with 3 entries and 3
        // top entries the drop leaves an empty list.
        val rankingsHidden = data.entries.drop(data.topEntries().size).isEmpty()
        rankingScroll.setBackgroundColor(if (landscape && !rankingsHidden) PANEL else Color.BLACK)
        val rankings = ui.createColumn().apply {
            // In landscape the top padding is zero because the rounded side panel supplies the
            // framing. Portrait gives the list its own rounded panel instead.
            setPadding(ui.dp(20), if (landscape) 0 else ui.dp(16), ui.dp(20), ui.dp(16))
            if (!landscape) background = ui.createBackground(PANEL, 24, null)
            visibility = if (rankingsHidden) GONE else VISIBLE
            data.entries.drop(data.topEntries().size).forEach { entry ->
                addView(rankingRow(entry), LayoutParams(-1, ui.dp(60)))
            }
        }
        if (landscape) {
            val split = ui.createRow().apply {
                setPadding(ui.dp(24), ui.dp(12), ui.dp(24), ui.dp(12))
                val podiumStage = object : FrameLayout(context) {
                    // Stretches the podium bases so the podium fills the available height.
                    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                        // Half the offered height, minus the 193dp podium design height and plus
                        // 22dp, gives the extra pixels each base receives, floored at zero. At
                        // density 2 with 1000px offered: 500 + 44 - 386 = 158px is added to every
                        // base. With 600px offered the result is negative, so the bases keep their
                        // design heights. Adding the same amount to all three keeps the step
                        // differences between places.
                        val height = MeasureSpec.getSize(heightMeasureSpec) / 2
                        val extra = (height + ui.dp(22) - ui.dp(193)).coerceAtLeast(0)
                        podiumBases.forEach { (view, baseHeight) ->
                            val params = view.layoutParams
                            val target = ui.dp(baseHeight) + extra
                            // The params are changed in place without requestLayout. This works
                            // because super.onMeasure runs right after and measures the children
                            // with the new heights in the same pass.
                            if (params.height != target) {
                                params.height = target
                            }
                        }
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    }
                }.apply { addView(podium, FrameLayout.LayoutParams(-1, -1, Gravity.BOTTOM)) }
                // The stage is a fixed 342dp and the side panel a fixed 370dp; the weighted Space
                // absorbs the remaining width between them.
                addView(podiumStage, LayoutParams(ui.dp(342), -1))
                addView(Space(context), LayoutParams(0, 1, 1F))
                val side = roundedColumn(24).apply {
                    if (!rankingsHidden) background = ui.createBackground(PANEL, 24, null)
                    // roundedColumn also clips its children with its own path in dispatchDraw.
                    clipToOutline = true
                }
                // With no list rows the side panel has no background, so the personal bar's
                // landscape drawable is replaced by its own rounded panel.
                if (rankingsHidden) myRankBar.background = ui.createBackground(PANEL, 24, null)
                rankingScroll.addView(rankings, FrameLayout.LayoutParams(-1, -2))
                refreshLayout.addView(rankingScroll, ViewGroup.LayoutParams(-1, -1))
                side.addView(refreshLayout, LayoutParams(-1, 0, 1F))
                side.addView(myRankBar, LayoutParams(-1, ui.dp(77)))
                addView(side, LayoutParams(ui.dp(370), -1))
            }
            addView(split, LayoutParams(-1, -1))
        } else {
            val content = ui.createColumn().apply {
                setPadding(ui.dp(24), ui.dp(20), ui.dp(24), ui.dp(20))
                addView(podium, LayoutParams(-1, ui.dp(249)).apply { bottomMargin = ui.dp(12) })
                addView(rankings, LayoutParams(-1, -2))
            }
            rankingScroll.addView(content, FrameLayout.LayoutParams(-1, -2))
            refreshLayout.addView(rankingScroll, ViewGroup.LayoutParams(-1, -1))
            addView(refreshLayout, LayoutParams(-1, 0, 1F))
            addView(myRankBar, LayoutParams(-1, ui.dp(90)))
        }
        // Applied directly because onScrollChanged does not fire for the starting offset.
        updateScrollStyle(initialScroll)
        // Posted because ScrollView clamps scrollTo to its child's laid-out height, which is still
        // zero during init. A non-zero offset also reaches onScroll through onScrollChanged.
        rankingScroll.post { rankingScroll.scrollTo(0, initialScroll) }
    }

    // Draws a circular avatar with a ring stroke dp wide in the given colour; the image is inset
    // by the stroke so the ring stays visible. A non-null rank adds a 12dp label strip at the
    // bottom in the ring colour. Rank 2 uses black text on that strip, other ranks white.
    private fun avatar(
        entry: GameRankEntry?,
        size: Int,
        color: Int,
        stroke: Int,
        rank: Int?
    ): FrameLayout {
        // The oval path follows the view size. dispatchDraw clips only the children (the image and
        // the rank strip) to it, while the background ring is drawn before dispatchDraw.
        val frame = object : FrameLayout(context) {
            private val circle = Path()
            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                circle.reset()
                circle.addOval(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
            }
            override fun dispatchDraw(canvas: Canvas) {
                val save = canvas.save()
                canvas.clipPath(circle)
                super.dispatchDraw(canvas)
                canvas.restoreToCount(save)
            }
        }.apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFF1A1A1C.toInt())
                if (stroke > 0) setStroke(ui.dp(stroke), color)
            }
            clipToOutline = true
        }
        val image = ImageView(frame.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        frame.addView(image, FrameLayout.LayoutParams(-1, -1).apply { setMargins(ui.dp(stroke), ui.dp(stroke), ui.dp(stroke), ui.dp(stroke)) })
        val avatarUrl = entry?.avatar
        // A null or blank URL shows the local head image directly. Otherwise the loader is given
        // the same image as its placeholder.
        if (avatarUrl.isNullOrBlank()) image.setImageResource(R.drawable.white_head) else ImageLoader.loadCircleImage(image, avatarUrl, R.drawable.white_head)
        if (rank != null) {
            frame.addView(text(rank.toString(), 9F, if (rank == 2) Color.BLACK else Color.WHITE, 600).apply {
                gravity = Gravity.CENTER
                setBackgroundColor(color)
            }, FrameLayout.LayoutParams(-1, ui.dp(12), Gravity.BOTTOM).apply {
                setMargins(ui.dp(stroke), 0, ui.dp(stroke), ui.dp(stroke))
            })
        }
        return frame
    }

    // The checks run in order, so a player at rank 1 gets the first-place text even when a gap is
    // present. The gap wording depends on hasValidRank, and the gap value is formatted like any
    // score. If none of these cases applies, the label is empty.
    private fun gapLabel(): String = when {
        data.myScore == null -> context.getString(R.string.game_ranking_no_record)
        data.myRank == 1 -> context.getString(R.string.game_ranking_first)
        data.gap != null -> context.getString(if (data.hasValidRank()) {
            R.string.game_ranking_gap_above
        } else {
            R.string.game_ranking_above_me
        }, formatScore(data.gap.toDouble()))
        else -> ""
    }

    private fun number(value: String, size: Float, color: Int): TextView = text(value, size, color).apply {
        typeface = numbers
        gravity = Gravity.CENTER
    }

    // The bottom padding is 24dp in both orientations. Landscape draws the panel colour with a 1dp
    // darker divider along the top edge; portrait uses a flat colour with no corner radius.
    private fun personalRow(avatarUrl: String?) = ui.createRow().apply {
        setPadding(ui.dp(24), ui.dp(if (landscape) 13 else 12), ui.dp(24), ui.dp(24))
        background = if (landscape) object : Drawable() {
            private val paint = Paint()
            override fun draw(canvas: Canvas) {
                paint.color = PANEL
                canvas.drawRect(bounds, paint)
                paint.color = 0xFF121214.toInt()
                canvas.drawRect(0f, 0f, bounds.width().toFloat(), ui.dp(1).toFloat(), paint)
            }
            override fun setAlpha(alpha: Int) { paint.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            @Suppress("DEPRECATION")
            override fun getOpacity(): Int = PixelFormat.OPAQUE
        } else ui.createBackground(0xFF1B1B1B.toInt(), 0, null)
        // The rank column appears only for a valid rank. Without it the avatar's left margin drops
        // to zero, so the avatar starts at the padding.
        if (data.hasValidRank()) {
            addView(number(data.myRank.toString(), 14F, GameUi.ORANGE), LayoutParams(ui.dp(32), ui.dp(21)))
        }
        // avatar() reads only the avatar URL from this entry; the other fields get defaults
        // because the constructor needs them.
        val myEntry = GameRankEntry(data.myRank ?: 0, data.myName.orEmpty(), data.myScore ?: 0.0, avatarUrl, null)
        addView(avatar(myEntry, 40, 0x80FF7A33.toInt(), 1, null), LayoutParams(ui.dp(40), ui.dp(40)).apply {
            leftMargin = if (data.hasValidRank()) ui.dp(8) else 0
            rightMargin = ui.dp(12)
        })
        val center = ui.createColumn().apply {
            addView(text(context.getString(R.string.game_timed_title), 13.8F, weight = 600), LayoutParams(-1, ui.dp(21)))
            addView(gapText, LayoutParams(-1, ui.dp(15)))
        }
        addView(center, LayoutParams(0, -2, 1F))
        // Shows "-" when there is no score, rather than formatScore's dash for null.
        addView(number(data.myScore?.let { formatScore(it) } ?: "-", 16F, GameUi.ORANGE), LayoutParams(-2, ui.dp(24)))
    }

    // Bottom gravity puts cards of different heights on a common floor. clipChildren off lets the
    // crown glow draw past the card bounds.
    private fun podium() = ui.createRow().apply {
        gravity = Gravity.BOTTOM
        clipChildren = false
        val top = data.topEntries()
        // Left to right: second, first, third place.
        listOf(1, 0, 2).forEachIndexed { visualIndex, rankIndex ->
            if (visualIndex > 0) addView(Space(context), LayoutParams(ui.dp(8), 1))
            // An empty slot still renders, with "--" as the name and an empty score.
            val entry = top.getOrNull(rankIndex)
            // The style is chosen by the entry's own rank, not by its slot. Two entries tied at
            // rank 1 would both get the gold style, and a missing entry falls back to its slot
            // number.
            val rank = entry?.rank ?: (rankIndex + 1)
            val displayName = entry?.name ?: "--"
            val score = entry?.let { formatScore(it.score) }.orEmpty()
            val podiumCard = ui.createColumn().apply {
                gravity = Gravity.CENTER_HORIZONTAL
                clipChildren = false
                clipToPadding = false
                // The else branch covers rank 3 and any other rank value.
                when (rank) {
                    1 -> {
                        val glow = ui.createIcon(R.mipmap.crown).apply {
                            background = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                                gradientType = GradientDrawable.RADIAL_GRADIENT
                                colors = intArrayOf(0x66FFD700, 0x00000000)
                                gradientRadius = ui.dp(14).toFloat()
                            }
                        }
                        addPodiumChild(glow, 25, 20, 0)
                        addPodiumChild(avatar(entry, 64, GOLD, 3, null), 64, 64, 4)
                        addPodiumChild(text(displayName, 12.9F, weight = 600).apply { gravity = Gravity.CENTER }, -1, 20, 8)
                        addPodiumChild(number(score, 14F, GOLD), -1, 21, 8)
                        // Base heights of 96, 64 and 48dp form the steps. Each base is recorded so
                        // the landscape stage can stretch it.
                        addPodiumBase(GOLD, 2F, 96, 8)
                    }
                    2 -> {
                        addPodiumChild(avatar(entry, 48, 0xFFD1D5DB.toInt(), 2, 2), 48, 48, 0)
                        addPodiumChild(text(displayName, 11F).apply { gravity = Gravity.CENTER }, -1, 17, 7)
                        addPodiumChild(number(score, 12F, BLUE), -1, 18, 7)
                        addPodiumBase(BLUE, 1F, 64, 7)
                    }
                    else -> {
                        // The bottom padding lifts the third-place base 8dp above the row floor.
                        setPadding(0, ui.dp(8), 0, ui.dp(8))
                        addPodiumChild(avatar(entry, 48, BRONZE, 2, 3), 48, 48, 0)
                        addPodiumChild(text(displayName, 11F).apply { gravity = Gravity.CENTER }, -1, 17, 0)
                        addPodiumChild(number(score, 12F, BRONZE), -1, 18, 0)
                        addPodiumBase(BRONZE, 1F, 48, 0)
                    }
                }
            }
            addView(podiumCard, LayoutParams(0, -2, 1F))
        }
    }

    private fun LinearLayout.addPodiumBase(
        color: Int,
        strokeDp: Float,
        height: Int,
        topMargin: Int = 0
    ) {
        val base = View(context).apply {
            background = PodiumBase(color, strokeDp)
        }
        addPodiumChild(base, -1, height, topMargin)
        // The height is kept in dp, and the stage converts it when stretching.
        podiumBases += base to height
    }

    private fun LinearLayout.addPodiumChild(child: View, width: Int, height: Int, topMargin: Int) {
        // A negative width passes through as a layout constant, such as -1 for match parent; any
        // other width is converted from dp. The height is always treated as dp.
        addView(child, LayoutParams(if (width >= 0) ui.dp(width) else width, ui.dp(height)).apply {
            this.topMargin = ui.dp(topMargin)
        })
    }

    // Each row has a fixed 32dp rank column and a 36dp avatar with no ring. The name takes the
    // remaining width and is ellipsised.
    private fun rankingRow(entry: GameRankEntry) = ui.createRow().apply {
        addView(number(entry.rank.toString(), 14F, MUTED), LayoutParams(ui.dp(32), ui.dp(21)))
        addView(avatar(entry, 36, 0, 0, null), LayoutParams(ui.dp(36), ui.dp(36)).apply {
            leftMargin = ui.dp(8)
            rightMargin = ui.dp(12)
        })
        addView(text(entry.name, 14F, weight = 500), LayoutParams(0, ui.dp(21), 1F))
        addView(number(formatScore(entry.score), 14F, CYAN), LayoutParams(-2, ui.dp(21)))
    }

    // Clips its children to a rounded rectangle with the given corner radius in dp. The path is
    // rebuilt whenever the size changes.
    private fun roundedColumn(radius: Int): LinearLayout = object : LinearLayout(context) {
        private val outline = Path()

        override fun dispatchDraw(canvas: Canvas) {
            val save = canvas.save()
            canvas.clipPath(outline)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(save)
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            outline.reset()
            outline.addRoundRect(
                RectF(0f, 0f, w.toFloat(), h.toFloat()),
                ui.dp(radius).toFloat(),
                ui.dp(radius).toFloat(),
                Path.Direction.CW
            )
        }
    }.apply { orientation = VERTICAL }

    private fun text(
        value: String,
        size: Float,
        color: Int = Color.WHITE,
        weight: Int = 400
    ): TextView = ui.createTextView(value, size, color).apply {
        // On API 28 and later the exact weight is applied. Below that, weights of 500 and up map
        // to the medium family and everything else to regular.
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.create("sans-serif", Typeface.NORMAL), weight, false)
        } else {
            Typeface.create(if (weight >= 500) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
        }
        paint.isFakeBoldText = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    private fun updateScrollStyle(scrollY: Int) {
        // Landscape always uses the scrolled colour. Portrait switches to it once the list moves
        // off the top.
        val dark = landscape || scrollY > 0
        gapText.setTextColor(if (dark) SCROLLED_GAP else GAP_IDLE)
    }

    // Podium block: rounded top, tinted outline band and a vertical gradient fill.
    inner class PodiumBase(
        private val color: Int,
        private val strokeDp: Float
    ) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val path = Path()
        private val strokePath = Path()

        override fun draw(canvas: Canvas) {
            // Reads density from the outer view's resources, which is why this is an inner class.
            val density = resources.displayMetrics.density
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            val radius = 8 * density
            path.reset()
            // The eight radii are x/y pairs for each corner; only the two top corners are rounded.
            path.addRoundRect(
                RectF(0f, 0f, width, height),
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                Path.Direction.CW
            )
            paint.style = Paint.Style.FILL
            paint.shader = null
            // Gold fills fully opaque; any other colour fills at 50% alpha (0x80) over its RGB.
            paint.color = if (color == GOLD) GOLD else 0x80000000.toInt() or (color and 0x00FFFFFF)
            canvas.drawPath(path, paint)
            // The band is strokeDp in pixels, clamped to the height. For example, 2dp at density 3
            // gives a 6px band.
            val strokeWidth = (strokeDp * density).coerceAtMost(height)
            strokePath.reset()
            // The inner path starts one band below the top, so only that top band keeps the fill
            // colour as an outline.
            strokePath.addRoundRect(
                RectF(0f, strokeWidth, width, height),
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                Path.Direction.CW
            )
            // Black is painted under the gradient so the gradient is seen over black, not over the
            // tinted fill.
            paint.color = Color.BLACK
            canvas.drawPath(strokePath, paint)
            paint.color = Color.WHITE
            // Fades from the colour at 0x33 alpha at the top to fully transparent at the bottom.
            paint.shader = LinearGradient(
                0f,
                0f,
                0f,
                height,
                0x33000000 or (color and 0x00FFFFFF),
                color and 0x00FFFFFF,
                Shader.TileMode.CLAMP
            )
            canvas.drawPath(strokePath, paint)
            // The shader is cleared so the next draw's fill pass starts without it.
            paint.shader = null
        }

        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        private val PANEL = 0xFF0A0A0C.toInt()
        private val MUTED = 0xFF6B7280.toInt()
        private val GAP_IDLE = 0xFF767676.toInt()
        private val SCROLLED_GAP = 0xFF9CA3AF.toInt()
        private val CYAN = 0xFF00F0FF.toInt()
        private val GOLD = 0xFFFFD700.toInt()
        private val BLUE = 0xFF3B82F6.toInt()
        private val BRONZE = 0xFFC2410C.toInt()

        /**
         * Returns an em dash for null. Otherwise it groups thousands with commas and truncates
         * toward zero, using US symbols whatever the device locale. For example, 12345.99 gives
         * "12,345" and -2.7 gives "-2".
         */
        fun formatScore(value: Double?): String {
            if (value == null) return "—"
            return DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).apply {
                roundingMode = RoundingMode.DOWN
            }.format(value)
        }
    }
}

/*
 * Shows a round-picking sheet whose shape depends on orientation. In landscape it is a centered
 * card at most 390dp wide. Otherwise it is a full-width sheet pinned to the bottom with a drag
 * handle on top. A header row holds a cancel label and the title, a caption shows the current
 * round, and a scrolling list holds two action rows. onStart measures the built root at the chosen
 * width and caps its height by the visible screen before sizing and placing the window.
 */
package com.velrero.blackmirror.game.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.BaseScaledDialog

class RoundSelectSheet(private val host: Context, round: Int) : BaseScaledDialog(host, 0) {
    /**
     * The orientation is read once at construction, so a later rotation doesn't change this
     * sheet's layout.
     */
    private val compact = host.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    private val styles = GameUi(context)
    /**
     * Root is kept as a field because onStart measures it again to size the window.
     */
    private val root = FrameLayout(context)

    init {
        val column = styles.createColumn()
        root.background = styles.createBackground(0xff151517.toInt(), 32, 0xff2a2a2c.toInt())
        root.addView(
            column,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(styles.dp(20), styles.dp(12), styles.dp(20), styles.dp(20))
            },
        )

        // The handle bar is only drawn in the bottom-sheet (portrait) form.
        if (!compact) {
            column.addView(
                View(context).apply { background = styles.createBackground(0xff3a3a3c.toInt(), 2, null) },
                LinearLayout.LayoutParams(styles.dp(36), styles.dp(4)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    bottomMargin = styles.dp(18)
                },
            )
        }

        column.addView(styles.createRow().apply {
            val muted = GameUi.MUTED
            addView(styles.createTextView(host.getString(R.string.common_cancel), 14f, muted).apply {
                gravity = Gravity.CENTER_VERTICAL
                isFocusable = true
                setOnClickListener { dismiss() }
            }, LinearLayout.LayoutParams(styles.dp(48), styles.dp(40)))
            addView(styles.createTextView(host.getString(R.string.game_select_round), 14f, bold = true).apply {
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(0, styles.dp(40), 1f))
            // This empty 48dp view matches the cancel label's width, so the weighted title stays
            // centered in the row.
            addView(View(context), LinearLayout.LayoutParams(styles.dp(48), 1))
        })
        column.addView(
            styles.createTextView(host.getString(R.string.game_now_playing, round), 12f, GameUi.MUTED).apply {
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, styles.dp(34)),
        )

        val list = styles.createColumn()
        column.addView(
            ScrollView(context).apply {
                isFillViewport = false
                addView(list)
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f),
        )

        addActionRow(list, R.string.game_mode_single_title, host.getString(2131952798, 1), R.string.game_select_round_start, 5)
        addActionRow(list, R.string.game_mode_competition_title, host.getString(2131952798, 2), 2131952824, 3)
        setContentView(root)
    }

    /**
     * In landscape the width is the smaller of 390dp and the visible width minus 32dp, but never
     * below 1. For example, at 3px per dp with a 2400px frame: min(1170, 2304) = 1170. In portrait
     * it is the full visible width.
     */
    override fun defaultWidth(): Int {
        val width = visibleFrame.width()
        return if (compact) minOf(styles.dp(390), (width - styles.dp(32)).coerceAtLeast(1)) else width
    }

    override fun supportsWindowPolicy(): Boolean = false

    /**
     * This is rebuilt on each read. It uses the decor view's visible display frame when the host
     * is an Activity with a window. Otherwise, or if that frame is empty, it falls back to the
     * full display size.
     */
    private val visibleFrame: Rect
        get() = Rect().apply {
            (host as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(this)
            if (isEmpty) {
                set(
                    0,
                    0,
                    host.resources.displayMetrics.widthPixels,
                    host.resources.displayMetrics.heightPixels,
                )
            }
        }

    override fun onStart() {
        super.onStart()
        val width = defaultWidth()
        // The width is measured exactly and the height is left unspecified, so measuredHeight is
        // the sheet's natural full height.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        // The height is capped at the visible height minus 32dp, and never below 1. For example,
        // at 3px per dp a natural 1500px height on a 1080px frame becomes 984.
        val height = minOf(root.measuredHeight, (visibleFrame.height() - styles.dp(32)).coerceAtLeast(1))
        window?.setLayout(width, height)
        window?.setGravity(if (compact) Gravity.CENTER else Gravity.BOTTOM)
    }

    /**
     * Adds a card with a title and description on the left and an orange button on the right. The
     * text column takes the spare width by weight and keeps an 8dp gap before the button.
     */
    private fun addActionRow(list: LinearLayout, titleRes: Int, description: String, buttonRes: Int, action: Int) {
        list.addView(
            styles.createRow().apply {
                background = styles.createBackground(0xff151517.toInt(), 16, 0xff2a2a2c.toInt())
                setPadding(styles.dp(16), styles.dp(12), styles.dp(16), styles.dp(12))
                minimumHeight = styles.dp(76)
                addView(styles.createColumn().apply {
                    addView(styles.createTextView(host.getString(titleRes), 14f, bold = true))
                    addView(
                        styles.createTextView(description, 12f, GameUi.MUTED),
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, styles.dp(25)),
                    )
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginEnd = styles.dp(8)
                })
                addView(styles.createButton(host.getString(buttonRes), true).apply {
                    textSize = 12f
                    background = styles.createBackground(GameUi.ORANGE, 20, null)
                    setPadding(styles.dp(12), 0, styles.dp(12), 0)
                    minimumWidth = styles.dp(66)
                    // The row's button only dismisses the sheet.
                    setOnClickListener { dismiss() }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, styles.dp(36)))
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = styles.dp(12)
            },
        )
    }
}

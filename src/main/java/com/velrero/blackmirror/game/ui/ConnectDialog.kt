/*
 * Shows a prompt dialog with a title, a subtitle and one centered button that calls connect. The
 * content sits inside a FrameLayout that carries the background, with a 24dp inset on every side.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.BaseDialog

class ConnectDialog(
    context: Context,
    connect: () -> Unit,
) : BaseDialog(context) {
    init {
        val styles = GameUi(context)
        val root = styles.createColumn()
        setContentView(FrameLayout(context).apply {
            setBackgroundResource(2131231009)
            addView(root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                // This 24dp margin keeps the column clear of the background's edges, which the
                // dialog has no padding of its own to do.
                setMargins(styles.dp(24), styles.dp(24), styles.dp(24), styles.dp(24))
            })
        })

        root.addView(
            styles.createTextView(context.getString(R.string.connect_dialog_title), 16f, bold = true).apply {
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, styles.dp(32)),
        )
        root.addView(
            styles.createTextView(context.getString(R.string.connect_dialog_subtitle), 16f, 0xff9ca3af.toInt()).apply {
                gravity = Gravity.CENTER
                setLineSpacing(styles.dp(4).toFloat(), 1f)
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = styles.dp(24)
            },
        )
        root.addView(
            styles.createButton(context.getString(R.string.game_free_connect), true).apply {
                // The click only calls connect and leaves the dialog open, so the callback must
                // dismiss it if it should close.
                setOnClickListener { connect() }
            },
            LinearLayout.LayoutParams(styles.dp(214), styles.dp(40)).apply { gravity = Gravity.CENTER_HORIZONTAL },
        )
    }
}

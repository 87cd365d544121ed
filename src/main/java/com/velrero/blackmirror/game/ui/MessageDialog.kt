/*
 * Shows a modal message with a title, a body in a chosen colour and a vertical stack of one to
 * three buttons. An optional primary button comes first, then an optional neutral button in orange
 * danger style, then the secondary button, which is always added. The dialog can't be cancelled by
 * back or an outside tap. Only the primary button can close it on its own, and only when
 * primaryDismisses is set. Each time it starts, it dims the screen behind it and hides the system
 * bars.
 */
package com.velrero.blackmirror.game.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.velrero.blackmirror.views.BaseDialog

class MessageDialog(
    context: GameActivity,
    title: String,
    body: String,
    primaryLabel: String?,
    secondary: String,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    neutralAction: (() -> Unit)?,
    secondaryEmphasized: Boolean,
    bodyColor: Int,
    primaryDismisses: Boolean,
) : BaseDialog(context) {

    init {
        val styles = GameUi(context)
        val root = styles.createColumn()
        setContentView(FrameLayout(context).apply {
            background = styles.createBackground(0xff1c1c1e.toInt(), 24, null)
            addView(root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(styles.dp(24), styles.dp(24), styles.dp(24), styles.dp(24))
            })
        })

        root.addView(
            styles.createTextView(title, 16f, bold = true).apply {
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, styles.dp(32)),
        )
        root.addView(
            styles.createTextView(body, 16f, bodyColor).apply {
                gravity = Gravity.CENTER
                setLineSpacing(styles.dp(4).toFloat(), 1f)
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = styles.dp(24)
            },
        )

        // Tracks whether a button is already above, so every button after the first gets a 10dp
        // top gap and the first sits flush under the body.
        var hasButton = false
        if (primaryLabel != null) {
            addButton(root, styles, hasButton, this, primaryLabel, true, primaryAction, dismissOnClick = primaryDismisses)
            hasButton = true
        }
        if (neutralAction != null) {
            // The neutral button gets danger styling and no dismissOnClick, so its action must
            // close the dialog if that is wanted.
            addButton(root, styles, hasButton, this, context.getString(2131952980), false, neutralAction, danger = true)
            hasButton = true
        }
        // The secondary button is added in every case and never dismisses by itself.
        addButton(root, styles, hasButton, this, secondary, secondaryEmphasized, secondaryAction)

        // With cancelling off, the dialog closes only when a button action or primaryDismisses
        // closes it.
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        window?.setDimAmount(0.8f)
        // Hide the system bars while the dialog is shown.
        window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    companion object {
        /**
         * Builds one 214x40dp centered button. When danger is set, it replaces the text colour and
         * background with orange. When dismissOnClick is set, it closes the dialog before calling
         * the action.
         */
        private fun addButton(
            root: LinearLayout,
            styles: GameUi,
            hasButton: Boolean,
            dialog: MessageDialog,
            label: String,
            emphasized: Boolean,
            action: () -> Unit,
            danger: Boolean = false,
            dismissOnClick: Boolean = false,
        ) {
            root.addView(
                styles.createButton(label, emphasized).apply {
                    if (danger) {
                        setTextColor(GameUi.ORANGE)
                        background = styles.createBackground(0x1aff7a33, 12, GameUi.ORANGE)
                    }
                    setOnClickListener {
                        // The dialog is dismissed before the action runs, so the action's work
                        // happens after it is closed.
                        if (dismissOnClick) dialog.dismiss()
                        action()
                    }
                },
                LinearLayout.LayoutParams(styles.dp(214), styles.dp(40)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    if (hasButton) topMargin = styles.dp(10)
                },
            )
        }
    }
}

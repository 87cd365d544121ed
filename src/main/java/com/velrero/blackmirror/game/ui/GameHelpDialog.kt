/*
 * Builds a help dialog from an inflated layout and fails at construction if any required child
 * view is missing. A "skip" checkbox writes a flag to a private SharedPreferences file, and the
 * companion's shouldShow reads that same flag to decide whether the dialog should appear. The
 * start icon and the skip text both dismiss the dialog and then run the start callback. In onStart
 * the window gets a fixed width, and its height comes from measuring the content against the
 * activity's visible frame.
 */
package com.velrero.blackmirror.game.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewbinding.ViewBindings
import com.velrero.blackmirror.views.BaseDialog

/**
 * showTips only controls whether the checkbox and the skip text are visible. The start icon still
 * dismisses and starts in either case.
 */
internal class GameHelpDialog(
    context: Context,
    showTips: Boolean,
    @JvmField val start: () -> Unit,
) : BaseDialog(context) {
    /**
     * The inflated layout is measured again in onStart, and its measured height becomes the window
     * height.
     */
    private val root: LinearLayout
    @JvmField val prefs: SharedPreferences
    /**
     * This is null when the context is not an Activity. onStart then falls back to the display
     * height.
     */
    private val activityWindow: Window?
    @JvmField internal val scrollView: ScrollView

    init {
        // The layout is inflated with a null parent, so XML layout params on the root are not
        // applied. The size is set explicitly in onStart instead.
        val view = LayoutInflater.from(context).inflate(2131558565, null, false)
        // Each lookup throws an exception naming the missing resource, so a layout mismatch fails
        // here and not later on a click.
        val startIcon = ViewBindings.findChildViewById(view, 2131362085) as ImageView?
            ?: throw missingViewError(view, 2131362085)
        ViewBindings.findChildViewById(view, 2131362459) as LinearLayout?
            ?: throw missingViewError(view, 2131362459)
        val scroll = ViewBindings.findChildViewById(view, 2131362460) as ScrollView?
            ?: throw missingViewError(view, 2131362460)
        val tipsCheck = ViewBindings.findChildViewById(view, 2131362962) as AppCompatCheckBox?
            ?: throw missingViewError(view, 2131362962)
        val skipText = ViewBindings.findChildViewById(view, 2131363331) as TextView?
            ?: throw missingViewError(view, 2131363331)
        // This cast assumes the layout root is a LinearLayout and throws otherwise.
        root = view as LinearLayout
        scrollView = scroll
        prefs = context.getSharedPreferences(PREFS_GAME_HELP, Context.MODE_PRIVATE)
        activityWindow = (context as? Activity)?.window

        setContentView(root)
        tipsCheck.visibility = if (showTips) View.VISIBLE else View.GONE
        skipText.visibility = if (showTips) View.VISIBLE else View.GONE
        // The checkbox starts from the stored flag, so reopening the dialog shows the earlier
        // choice.
        tipsCheck.isChecked = prefs.getBoolean(KEY_SKIP, false)
        // apply() writes asynchronously. shouldShow reads the same file and key.
        tipsCheck.setOnCheckedChangeListener { _, checked ->
            prefs.edit().putBoolean(KEY_SKIP, checked).apply()
        }
        startIcon.setOnClickListener {
            // The dialog is dismissed before start runs, so the callback never runs while the
            // dialog is still open.
            dismiss()
            start()
        }
        skipText.setOnClickListener {
            dismiss()
            start()
        }
    }

    /**
     * The width is the smaller of dp(342) and the screen width in pixels minus dp(48), so on
     * narrow screens the margin rule wins.
     */
    override fun defaultWidth(): Int = minOf(
        dp(342),
        context.resources.displayMetrics.widthPixels - dp(48),
    )

    override fun onStart() {
        super.onStart()
        val dialogWidth = defaultWidth()
        val visibleFrame = Rect()
        // With no activity window the Rect stays empty and its height is 0, which triggers the
        // fallback below.
        activityWindow?.decorView?.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height().takeIf { it > 0 }
            ?: context.resources.displayMetrics.heightPixels
        // The width is forced exactly, while the height is capped at the visible height minus
        // dp(48). The cap is clamped to at least 1 so the spec stays valid when the frame is tiny.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                (visibleHeight - dp(48)).coerceAtLeast(1),
                View.MeasureSpec.AT_MOST,
            ),
        )
        // The window takes the measured height, so it wraps short content but never exceeds the
        // cap.
        window?.setLayout(dialogWidth, root.measuredHeight)
    }

    companion object {
        private const val PREFS_GAME_HELP = "pour_game_help"
        private const val KEY_SKIP = "skip"

        /**
         * This returns true until the checkbox has been checked, because the flag defaults to
         * false.
         */
        fun shouldShow(context: Context): Boolean {
            val sharedPref = context.getSharedPreferences(
                "pour_game_help",
                Context.MODE_PRIVATE,
            )
            return !sharedPref.getBoolean("skip", false)
        }

        private fun missingViewError(view: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}

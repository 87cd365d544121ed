/*
 * A help dialog the user can opt out of. The inflated layout is checked for every required child
 * view, and the checkbox state is saved to private shared preferences when the dialog is confirmed
 * or cancelled. shouldShow reads the same file and key, so callers can skip the dialog once the
 * box was saved checked. onStart measures the content against the host window's visible height and
 * sizes the dialog window to fit on screen.
 */
package com.velrero.blackmirror.views

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.velrero.base.R

class EspressoModeHelpDialog(context: FragmentActivity) : BaseScaledDialog(context, 0) {

    val binding: ViewBinding
    val prefs: SharedPreferences
    val skipCheckBox: AppCompatCheckBox
    val hostWindow: Window?

    init {
        // Inflated with no parent, so the root has no layout params from a container; its size is
        // set later in onStart.
        val view = LayoutInflater.from(this.context).inflate(2131558563, null, false)

        // Thrown when the inflated layout lacks one of the required views
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views used later are kept in locals; the others are only checked for presence, but a
        // missing one still aborts construction.
        val skipIndicator = ViewBindings.findChildViewById(view, 2131362085) as ImageView? ?: missingView(2131362085)
        val confirmText = ViewBindings.findChildViewById(view, 2131362193) as TextView? ?: missingView(2131362193)
        if (ViewBindings.findChildViewById(view, 2131362460) as ScrollView? == null) missingView(2131362460)
        val skipCheck = ViewBindings.findChildViewById(view, 2131362962) as AppCompatCheckBox? ?: missingView(2131362962)
        if (ViewBindings.findChildViewById(view, 2131363342) as TextView? == null) missingView(2131363342)
        if (ViewBindings.findChildViewById(view, 2131363343) as TextView? == null) missingView(2131363343)
        if (ViewBindings.findChildViewById(view, 2131363344) as TextView? == null) missingView(2131363344)
        if (ViewBindings.findChildViewById(view, 2131363345) as TextView? == null) missingView(2131363345)
        if (ViewBindings.findChildViewById(view, 2131363346) as TextView? == null) missingView(2131363346)
        if (ViewBindings.findChildViewById(view, 2131363347) as TextView? == null) missingView(2131363347)
        if (ViewBindings.findChildViewById(view, R.id.title) as TextView? == null) missingView(R.id.title)

        val root = view as ConstraintLayout
        // The binding just returns the inflated root, which onStart measures through it.
        binding = ViewBinding { root }
        skipCheckBox = skipCheck
        // The application context opens the same preferences file that shouldShow reads,
        // independent of this activity.
        prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The host activity's window, read in onStart for its visible display frame; it is not the
        // dialog's own window.
        hostWindow = context.window

        setContentView(root)
        // Outside touches do not cancel; a cancel from another source, such as back, still runs
        // the cancel listener below.
        setCanceledOnTouchOutside(false)

        skipIndicator.setOnClickListener {
            skipCheck.isChecked = !skipCheck.isChecked
        }

        confirmText.setOnClickListener {
            // Saved before dismissing because dismiss does not run the cancel listener, so the
            // choice must be stored here as well.
            prefs.edit().putBoolean(PREF_SKIP, skipCheck.isChecked).apply()
            dismiss()
        }

        // Cancelling also stores the current checkbox state, so the choice is kept however the
        // dialog ends.
        setOnCancelListener {
            prefs.edit().putBoolean(PREF_SKIP, skipCheck.isChecked).apply()
        }
    }

    override fun onStart() {
        super.onStart()
        val visibleFrame = Rect()
        hostWindow?.decorView?.getWindowVisibleDisplayFrame(visibleFrame)
        // Falls back to the screen height when the frame has no height, for example when there is
        // no host window or it is not laid out yet.
        val availableHeight = visibleFrame.height()
            .takeIf { it > 0 }
            ?: context.resources.displayMetrics.heightPixels

        // Leaves dp(32) of vertical margin; coerceAtLeast(1) keeps the size positive on tiny
        // screens. If the available height is 800 and dp(32) is 64, the cap is 736.
        val maxHeightPx = (availableHeight - dp(32)).coerceAtLeast(1)
        val widthPx = defaultWidth()
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        // AT_MOST lets short content keep its own height while tall content is limited to the cap.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST)

        (binding.root as ConstraintLayout).measure(widthSpec, heightSpec)
        // The window takes the measured content height, so it wraps the content instead of filling
        // the screen.
        window?.setLayout(widthPx, (binding.root as ConstraintLayout).measuredHeight)
    }

    /**
     * Width is at most dp(342) and leaves dp(48) of total margin on narrow screens: with width 720
     * and dp(48) equal to 96, the result is min(dp(342), 624).
     */
    override fun defaultWidth() = minOf(dp(342), context.resources.displayMetrics.widthPixels - dp(48))

    override fun supportsWindowPolicy() = false

    companion object {
        private const val PREF_NAME = "espresso_mode_help"
        private const val PREF_SKIP = "skip"

        /**
         * True until the skip box was saved checked; a missing preference counts as not skipped.
         */
        @JvmStatic
        fun shouldShow(context: Context): Boolean =
            !context.applicationContext
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(PREF_SKIP, false)
    }
}

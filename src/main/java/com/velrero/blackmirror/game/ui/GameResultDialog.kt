/*
 * Builds the result share dialog. It inflates the share layout, binds its views by hand and wires
 * up the close, share and save actions. A cache key made from the result, the user's name, avatar
 * and id, and the current locales decides between two cases: the image held by the shared view
 * model is shown at once, or a new one is rendered in the background. onStart makes the window
 * full screen, edge to edge in portrait, and attaches a pre-draw listener that onStop removes
 * again.
 */
package com.velrero.blackmirror.game.ui

import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import com.velrero.blackmirror.bean_warehouse.ui.components.SheetLifecycleCallback
import com.velrero.blackmirror.common.DispatchTask
import com.velrero.blackmirror.databinding.DialogGameResultShareBinding
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameResultSnapshot
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Full-screen share preview of a game result. The image comes from the shareViewModel cache when
 * still valid, otherwise it is rendered on ResultShareCard.executor.
 */
class GameResultDialog(
    activity: GameResultActivity,
    result: GameResultSnapshot,
    val shareViewModel: GameResultShareViewModel?,
    save: SaveShareCallback,
) : com.velrero.blackmirror.views.BaseDialog(activity) {

    val binding: DialogGameResultShareBinding
    val portrait: Boolean
    val preDrawListener: SharePreviewLayoutListener
    var image: GameResultShare.Image? = null
    var loader: ShareRenderTask? = null

    init {
        val view = LayoutInflater.from(activity).inflate(2131558566, null, false)

        // Any view missing from the layout makes construction fail at once, with the missing
        // resource name in the message.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeArea = ViewBindings.findChildViewById<FrameLayout>(view, 2131362085) ?: missing(2131362085)
        val saveButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131362402) ?: missing(2131362402)
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362847) ?: missing(2131362847)
        val bottomBar = ViewBindings.findChildViewById<FrameLayout>(view, 2131363040) ?: missing(2131363040)
        val preview = ViewBindings.findChildViewById<ImageView>(view, 2131363102) ?: missing(2131363102)
        val card = ViewBindings.findChildViewById<FrameLayout>(view, 2131363263) ?: missing(2131363263)
        // The scroll view only has to exist; it is not kept in the binding.
        ViewBindings.findChildViewById<ScrollView>(view, 2131363275) ?: missing(2131363275)
        val shareButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131363936) ?: missing(2131363936)
        val root = view as FrameLayout
        binding = DialogGameResultShareBinding(root, closeArea, saveButton, titleView, bottomBar, preview, card, shareButton)
        // Any orientation other than landscape (2), including an undefined one, counts as
        // portrait.
        portrait = activity.resources.configuration.orientation != 2
        preDrawListener = SharePreviewLayoutListener(this)
        setContentView(root)
        val params = preview.layoutParams as FrameLayout.LayoutParams
        // This is 100 dp in pixels. At density 2.75 that is 275 px, so a card with a 40 px top
        // margin and a 150 px bottom bar gets a minimum height of 465 px.
        val extraHeight = (100 * activity.resources.displayMetrics.density).toInt()
        card.minimumHeight = params.topMargin + extraHeight + bottomBar.layoutParams.height
        // Both actions start disabled, on the cache-hit path as well as while rendering.
        shareButton.isEnabled = false
        saveButton.isEnabled = false
        root.setOnClickListener(DialogDismissClickListener(this, 0))
        card.setOnClickListener(DialogDismissClickListener(this, 1))
        closeArea.setOnClickListener(DialogDismissClickListener(this, 2))
        shareButton.setOnClickListener(com.velrero.blackmirror.adapter.AdapterClickRouter(9, this, activity))
        saveButton.setOnClickListener(com.velrero.blackmirror.adapter.AdapterClickRouter(10, this, save))
        setOnDismissListener(DialogDismissListener(this))

        val userInfoBean = Utils.getUserInfoBean()
        // A missing or blank user name falls back to a string resource, so the key always has a
        // name.
        val name = userInfoBean?.name?.takeUnless { it.isBlank() } ?: activity.getString(2131952881)
        val avatarUrl = userInfoBean?.avatar_url
        val userId = userInfoBean?.id
        val languageTags = ConfigurationCompat.getLocales(activity.resources.configuration).toLanguageTags()
        val locale = Locale.getDefault()
        // Locale tags and the default locale are part of the key, so a language change invalidates
        // the cached image.
        val key = GameResultShare.CacheKey(result, name, avatarUrl, userId, languageTags, locale)

        // Reuse the cached share image only if it still matches and is usable
        val cached: GameResultShare.Image?
        if (shareViewModel != null) {
            var current = shareViewModel.image
            // The cached image is dropped if the key changed, no image exists, its avatar was
            // incomplete, its preview bitmap was recycled or its file is gone.
            if (shareViewModel.cacheKey != key || current == null || !current.avatarComplete ||
                current.preview.isRecycled || !current.file.isFile
            ) {
                // The old image is released before the view model's image and key are cleared, so
                // it is not left held there.
                shareViewModel.image?.release()
                current = null
                shareViewModel.image = null
                shareViewModel.cacheKey = null
            }
            cached = current
        } else {
            cached = null
        }

        if (cached != null) {
            image = cached
            preview.setImageBitmap(cached.preview)
            // This makes the dialog lay out again around the bitmap that was just set.
            root.requestLayout()
        } else {
            val ready = SheetLifecycleCallback(this, activity, key, 2)
            // Rendering gets an application context carrying a copy of the activity's current
            // configuration, not the activity itself.
            val context =
                activity.applicationContext
                    .createConfigurationContext(Configuration(activity.resources.configuration))
            val task = ShareRenderTask()
            val future = ResultShareCard.executor.submit(DispatchTask(3, key, task, context, ready))
            task.b = future
            // The task may have been cancelled before its future was attached
            if (task.a.get()) {
                future.cancel(true)
            }
            loader = task
        }
    }

    override fun defaultWidth(): Int = context.resources.displayMetrics.widthPixels

    override fun supportsWindowPolicy(): Boolean = false

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        // Edge-to-edge layout applies only in portrait; in landscape the window keeps its default
        // fitting.
        if (dialogWindow != null && portrait) {
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
            val attributes = dialogWindow.attributes
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 28) {
                // Value 1 is the short-edges cutout mode, which lets the window extend into a
                // cutout on the short edges.
                attributes.layoutInDisplayCutoutMode = 1
            }
            if (sdk >= 30) {
                // With no inset types or sides to fit, the window is not padded for system bars.
                attributes.fitInsetsTypes = 0
                attributes.fitInsetsSides = 0
            }
            dialogWindow.attributes = attributes
        }
        // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
        window?.setLayout(-1, -1)
        window?.setDimAmount(0.58f)
        val barsWindow = window
        if (barsWindow != null) {
            val decorView = barsWindow.decorView
            val controller = WindowInsetsControllerCompat(barsWindow, decorView)
            // 7 combines status bars, navigation bars and caption bar, so all three are hidden.
            controller.hide(7)
        }
        // The listener is added on every start and removed in onStop, so it is attached once per
        // visible period.
        binding.closeArea.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onStop() {
        val viewTreeObserver = binding.closeArea.viewTreeObserver
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so
        // removal is tried only while the observer is alive.
        val removed = viewTreeObserver.isAlive.let { if (it) viewTreeObserver else null }
        removed?.removeOnPreDrawListener(preDrawListener)
        super.onStop()
    }
}

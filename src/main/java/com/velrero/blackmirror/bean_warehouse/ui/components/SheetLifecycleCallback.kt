/*
 * Packs three unrelated callbacks into one function object whose untyped fields are cast according
 * to mode. Each constructor call must therefore pass the types that mode expects, or the casts
 * throw ClassCastException. Mode 0 is a DisposableEffect body that installs a ComposeView in a
 * bottom-anchored dialog, shows it and returns a dispose handler. Mode 1 drops a finished entry
 * from a music download map. Any other mode consumes a share image result for a result dialog.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentDialog
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.ComposeView
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.AppDialogWindowPolicy
import com.velrero.blackmirror.game.sound.GameMusicDownloads
import com.velrero.blackmirror.game.ui.GameResultActivity
import com.velrero.blackmirror.game.ui.GameResultDialog
import com.velrero.blackmirror.game.ui.GameResultShare.CacheKey
import com.velrero.blackmirror.game.ui.GameResultShare.Image
import com.velrero.blackmirror.views.ToastDialog2
import kotlinx.coroutines.Deferred

/**
 * Shared callback: mode 0 shows the locked bottom sheet dialog, mode 1 clears a finished
 * music download, any other mode applies a prepared game result share image.
 */
class SheetLifecycleCallback(
    val holder: Any,
    val view: Any,
    val context: Any,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // The window setup below matches LockedBottomSheet's effect; p1 must be the
                // effect's scope so that onDispose can be returned.
                val scope = p1 as DisposableEffectScope
                val dialog = holder as ComponentDialog
                val in_progress_container_view = view as ComposeView
                val dialogContext = context as Context
                dialog.setContentView(in_progress_container_view)
                dialog.window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    decorView.setPadding(0, 0, 0, 0)
                    addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    attributes = attributes.apply {
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.BOTTOM
                        dimAmount = 0.6f
                        windowAnimations = 0
                    }
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        attributes = attributes.apply {
                            setFitInsetsTypes(0)
                            setFitInsetsSides(0)
                        }
                    }
                }
                dialog.window?.let {
                    AppDialogWindowPolicy.register(
                        dialogContext,
                        it,
                        false
                    )
                }
                dialog.show()
                // The DisposableEffectResult built here is what the effect keeps; the other modes
                // return Unit.
                return scope.onDispose {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
            1 -> {
                val downloads = holder as GameMusicDownloads
                val key = view as String
                val deferred = context as Deferred<*>
                // Holding the map's lock and comparing by identity removes the key only while it
                // still maps to this deferred, so a newer download stored under the same key is
                // left in place.
                synchronized(downloads.inFlight) {
                    if (downloads.inFlight[key] === deferred) {
                        downloads.inFlight.remove(key)
                    }
                }
                return Unit
            }
            else -> {
                // A null p1 is handled below as a failed image.
                val image = p1 as Image?
                val dialog = holder as GameResultDialog
                val activity = view as GameResultActivity
                val cacheKey = context as CacheKey
                // When the dialog is closed or the activity is finishing or destroyed, the result
                // is dropped and any non-null image is discarded.
                if (!dialog.isShowing || activity.isFinishing || activity.isDestroyed) {
                    image?.discard()
                    return Unit
                }
                if (image == null) {
                    ToastDialog2.showResource(activity, R.string.game_share_image_failed)
                    dialog.dismiss()
                    return Unit
                }
                val cache = dialog.shareViewModel
                // With a shareViewModel, the previous cached image is released before the new
                // image and its cacheKey replace it, so the cache keeps a single image.
                if (cache != null) {
                    cache.image?.release()
                    cache.cacheKey = cacheKey
                    cache.image = image
                }
                dialog.image = image
                val binding = dialog.binding
                // The preview goes into the binding, and closeArea is then laid out again.
                binding.previewImage.setImageBitmap(image.preview)
                binding.closeArea.requestLayout()
                return Unit
            }
        }
    }

}

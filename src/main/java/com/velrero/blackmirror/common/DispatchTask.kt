/*
 * Wraps one deferred job in a Runnable that selects its work by an integer kind and four untyped
 * arguments. Kinds 0, 1 and 2 cast the arguments and forward them to LandscapeWindowInsets,
 * ServerRegionAutoDetector and UserDataResetManager. Every other kind builds a share card: it
 * loads an optional avatar through Glide, renders the card, writes a PNG into the cache directory
 * and posts the outcome to the main looper.
 */
package com.velrero.blackmirror.common

import android.content.Context
import android.graphics.Bitmap
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.Glide
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.bean_warehouse.ui.components.SheetLifecycleCallback
import com.velrero.blackmirror.ble.BleService
import com.velrero.blackmirror.game.ui.GameResultShare.CacheKey
import com.velrero.blackmirror.game.ui.GameResultShare.Image
import com.velrero.blackmirror.game.ui.ResultShareCard
import com.velrero.blackmirror.game.ui.ShareRenderTask
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What each argument means depends on kind, and every branch casts without checking, so a wrong
 * type for the kind throws ClassCastException inside run.
 */
class DispatchTask(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?
) : Runnable {
    override fun run() {
        // Branch order does not matter because the kinds are distinct constants; any unlisted
        // kind, negatives included, runs the share branch.
        when(kind){
            0->{
                LandscapeWindowInsets.clearPaddingOfViews(arg1 as View,
                    arg2 as View, arg3 as View, arg4 as Array<View>)
            }
            2 -> {
                UserDataResetManager.scheduleBleTeardown(
                    arg1 as Context,
                    arg2 as BeanWarehouseRepository,
                    arg3 as Runnable,
                    arg4 as BleService,

                )

            }
            1->{
                ServerRegionAutoDetector.handleSingleUpdateTimeout(
                    arg1 as AtomicBoolean, arg2 as LocationManager,
                    arg3 as Array<LocationListener>, arg4 as ServerRegionAutoDetector.Callback
                )
            }
            else -> {
                // These casts sit outside the try, so a wrong argument type here ends run before
                // anything is posted.
                val target = arg2 as ShareRenderTask
                val key = arg1 as CacheKey
                // False when no URL was given, so a missing avatar still counts as resolved later
                // on.
                val avatarLoadOk = !key.avatarUrl.isNullOrBlank()
                var rendered: Bitmap? = null
                var outputFile: File? = null
                var sharedImage: Image? = null
                try {
                    // target.a() runs between stages; any exception it throws goes to the outer
                    // catch and ends with a null image.
                    target.a()
                    val context = arg3 as Context
                    val avatarRequest =
                        key.avatarUrl?.takeIf { it.isNotBlank() }?.let { url ->
                            Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .disallowHardwareConfig()
                                .submit(144, 144)
                        }
                    var hasResolvedAvatar = true
                    try {
                        val decodedAvatar = try {
                            // Blocks up to five seconds for a 144x144 bitmap; with no URL the
                            // request is null and nothing waits.
                            avatarRequest?.get(5, TimeUnit.SECONDS)
                        } catch (error: InterruptedException) {
                            // Restores the interrupt flag before rethrowing; both rethrown errors
                            // are Exceptions, so the outer catch still cleans up and a null image
                            // is posted.
                            Thread.currentThread().interrupt()
                            throw error
                        } catch (error: CancellationException) {
                            throw error
                        } catch (error: Exception) {
                            // Avatar is optional; an unavailable image must not block result sharing.
                            null
                        }
                        // Example: no URL gives true, a URL that failed or timed out gives false,
                        // a decoded URL gives true.
                        hasResolvedAvatar = !avatarLoadOk || decodedAvatar != null
                        target.a()
                        val avatarBitmap = decodedAvatar

                        rendered = ResultShareCard.renderResultCard(
                            context,
                            key.result,
                            key.name,
                            avatarBitmap
                        )
                    } finally {
                        // Sits in finally, so the Glide request is released even when rendering
                        // throws.
                        avatarRequest?.let { request ->
                            Glide.with(context).clear(request)
                        }
                    }
                    target.a()
                    // check throws when the directory neither exists nor can be created, and the
                    // outer catch absorbs that.
                    val outputDir = File(context.cacheDir,
                        "pour_game_share").also { directory ->
                            check(directory.isDirectory || directory.mkdirs())
                    }
                    outputFile = File.createTempFile("result_v2_", ".png", outputDir)
                    target.a()
                    // use closes the stream and yields the rendered bitmap itself; a failed
                    // compress throws, and the catch deletes the partial file.
                    val card = FileOutputStream(outputFile).use { output ->
                        checkNotNull(rendered).also {
                            check(it.compress(Bitmap.CompressFormat.PNG, 100, output))
                        }
                    }
                    target.a()
                    sharedImage = Image(card, outputFile, hasResolvedAvatar)
                } catch (error: Exception) {
                    // Undoes partial work and leaves sharedImage null.
                    rendered?.recycle()
                    outputFile?.delete()
                }

                // Reached after success and after any caught failure; in the failure case
                // sharedImage is null.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post(RunnableTask(target, sharedImage, arg4 as SheetLifecycleCallback, 6))
            }
        }
    }

}

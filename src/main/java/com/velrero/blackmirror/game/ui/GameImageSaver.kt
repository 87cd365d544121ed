package com.velrero.blackmirror.game.ui

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.ToastDialog2
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Copies a rendered result image into the photo album, then toasts the outcome on the main thread. */
class GameImageSaver(private val activity: Activity, private val image: File) : Runnable {
    override fun run() {
        val ok = try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, image.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = activity.contentResolver
            val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
            checkNotNull(resolver.openOutputStream(uri)).use { out -> image.inputStream().use { it.copyTo(out) } }
            true
        } catch (e: Exception) {
            false
        }
        activity.runOnUiThread {
            ToastDialog2.showResource(activity, if (ok) R.string.pic_save_to_dir else R.string.Save_Failed)
        }
    }

    companion object {
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }
}

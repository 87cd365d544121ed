/*
 * Writes a captured picture's bytes to a new temp file in the activity's cache, then passes its
 * path and the request code to the activity on the UI thread. On any failure it deletes a partly
 * written file and finishes.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.hardware.Camera
import java.io.File

class PhotoSaveCallback(
    private val activity: BeanCoverCameraActivity,
    private val requestCode: Int
) : Camera.PictureCallback {
    override fun onPictureTaken(bytes: ByteArray?, camera: Camera?) {
        // Declared outside runCatching so the failure branch can delete a file that was created
        // before the write failed.
        var tmpFile: File? = null
        runCatching {
            File.createTempFile("bean_cover_camera_", ".jpg", activity.cacheDir).also { file ->
                tmpFile = file
                file.writeBytes(bytes!!)
            }
        }.onSuccess { file ->
            activity.runOnUiThread {
                activity.finishWithPicturePath(file.absolutePath, requestCode)
            }
        }.onFailure {
            activity.runOnUiThread {
                // Remove the temp file left behind by a failed write.
                tmpFile?.absolutePath?.let { oldPath ->
                    if (!oldPath.isBlank() && File(oldPath).exists()) {
                        File(oldPath).delete()
                    }
                }
                activity.finish()
            }
        }
    }
}

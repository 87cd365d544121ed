/*
 * Handles the results of three launchers on the bean cover camera screen, where branch says what
 * output holds: 0 a permission grant, 1 a picked image, anything else a crop result. Each branch
 * reports back into activity, which goes on, shows a toast, or on a good crop returns the cropped
 * image's Uri string to its caller and closes.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.ToastDialog2
import com.yalantis.ucrop.UCrop

class BeanCoverResultCallback(
    val activity: BeanCoverCameraActivity,
    val branch: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(output: Any?) {
        when (branch) {
            0 -> {
                // The cast assumes branch matches the launcher this callback was registered with;
                // a mismatch throws ClassCastException.
                val granted = output as Boolean
                activity.cameraPermissionGranted.value = granted
                if (granted) {
                    activity.onCameraPermissionGranted()
                } else {
                    ToastDialog2.showResource(activity, R.string.camera_permission_denied)
                }
            }

            1 -> {
                // A null Uri is ignored, leaving the screen as it is.
                val sourceUri = output as Uri?
                if (sourceUri != null) {
                    activity.onImagePicked(sourceUri)
                }
            }

            else -> {
                val result = output as ActivityResult
                // Any code other than OK or the crop error, such as a cancel, does nothing.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val output = result.data?.let(UCrop::getOutput)
                        if (output != null) {
                            activity.setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra("bean_cover_result_uri", output.toString())
                            )
                            activity.finish()
                        } else {
                            ToastDialog2.showResource(activity, R.string.camera_capture_failed)
                        }
                    }

                    UCrop.RESULT_ERROR -> {
                        ToastDialog2.showResource(activity, R.string.camera_capture_failed)
                    }

                    else -> Unit
                }
            }
        }
    }
}

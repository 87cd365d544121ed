/*
 * Requests the camera permission in onCreate and passes the answer to BeanCoverResultCallback with
 * code 0. When onCameraPermissionGranted runs, it makes one LifecycleCameraController tied to this
 * activity. The Compose screen reports its PreviewView through bindPreview, and whichever of the
 * two runs second links the controller to the view. A shutter press shoots now or after the self
 * timer and saves a temp JPEG in the cache folder. Its file Uri goes to onImagePicked, which opens
 * the crop screen, whose result returns to BeanCoverResultCallback with code 2.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.ToastDialog2
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Takes a bean cover photo (CameraX preview, optional 10 s self timer), then crops it with uCrop
 * at the ratio the caller asks for and returns the cropped Uri as "bean_cover_result_uri".
 */
class BeanCoverCameraActivity : ComponentActivity() {

    /**
     * Drives the screen's grid and preview and enables the shutter. It stays false until something
     * outside this class sets it.
     */
    val cameraPermissionGranted = mutableStateOf(false)
    /**
     * True from a shutter press until the photo is saved or fails. Because it disables the
     * shutter, a second press cannot start a second capture.
     */
    private val capturing = mutableStateOf(false)
    private val selfTimer = mutableStateOf(false)
    private var previewView: PreviewView? = null
    private var controller: LifecycleCameraController? = null
    /**
     * Runs the self-timer shot on the main thread. onDestroy clears it so a pending shot cannot
     * fire after the activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both launchers are registered as property initialisers because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        BeanCoverResultCallback(this, 0).onActivityResult(it)
    }
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BeanCoverResultCallback(this, 2).onActivityResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BeanCoverCameraScreen(
                showGrid = cameraPermissionGranted.value,
                isActive = cameraPermissionGranted.value,
                isDisabled = capturing.value || !cameraPermissionGranted.value,
                isEnabled = selfTimer.value,
                onBack = { finish() },
                onSwitch = ::switchCamera,
                onLeft = { selfTimer.value = false },
                onShutter = ::onShutter,
                onRight = { selfTimer.value = true },
                onViewUpdate = ::bindPreview,
            )
        }
        // Runs on every onCreate, including after rotation. If the permission is already granted,
        // the result comes back true without a dialog.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun onCameraPermissionGranted() {
        // This guard stops a second call from binding a second controller to the same lifecycle.
        if (controller != null) return
        controller = LifecycleCameraController(this).also {
            it.bindToLifecycle(this)
            // The preview view may not exist yet; in that case bindPreview attaches the controller
            // when the view arrives.
            previewView?.controller = it
        }
    }

    private fun bindPreview(view: View) {
        previewView = view as PreviewView
        // The controller is assigned only when the view has none, so repeated Compose updates do
        // not reassign it. The controller may still be null here.
        if (view.controller == null) view.controller = controller
    }

    private fun switchCamera() {
        val c = controller ?: return
        // Any selector other than the default back camera switches to the back camera.
        c.cameraSelector = if (c.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
            CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
    }

    private fun onShutter() {
        capturing.value = true
        // With the timer on, the shot comes 10 000 ms later. capturing is already true, so the
        // shutter stays disabled while waiting.
        if (selfTimer.value) handler.postDelayed(::takePicture, SELF_TIMER_MS) else takePicture()
    }

    private fun takePicture() {
        val c = controller
        // With no controller yet, the capture ends at once and capturing is reset, so the shutter
        // works again.
        if (c == null) {
            capturing.value = false
            return
        }
        // createTempFile makes a new, uniquely named file for each shot. It throws IOException if
        // the cache folder cannot be written.
        val file = File.createTempFile("bean_cover_camera_", ".jpg", cacheDir)
        c.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    finishWithPicturePath(file.absolutePath, 0)
                }

                override fun onError(exception: ImageCaptureException) {
                    // Removes the partly written file before reporting the failure.
                    file.delete()
                    capturing.value = false
                    ToastDialog2.showResource(this@BeanCoverCameraActivity, R.string.camera_capture_failed)
                }
            },
        )
    }

    /** The photo at [path] is cropped next; [requestCode] is unused. */
    fun finishWithPicturePath(path: String, requestCode: Int) {
        // Reset before cropping, so the shutter works again if the user comes back from the crop
        // screen.
        capturing.value = false
        onImagePicked(Uri.fromFile(File(path)))
    }

    fun onImagePicked(sourceUri: Uri) {
        // The timestamp gives each crop its own destination in the cache folder.
        val destinationUri = Uri.fromFile(File(cacheDir, "bean_cover_crop_${System.currentTimeMillis()}.jpg"))
        // Free-style crop is off unless the intent asks for it. Missing ratio extras give 1:1.
        val options = UCrop.Options().apply { setFreeStyleCropEnabled(intent.getBooleanExtra(EXTRA_FREE_CROP, false)) }
        // setClass sends uCrop's intent to LocaleUCropActivity, so that class runs the crop
        // instead of uCrop's own activity.
        cropLauncher.launch(
            UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(intent.getFloatExtra(EXTRA_ASPECT_X, 1f), intent.getFloatExtra(EXTRA_ASPECT_Y, 1f))
                .withOptions(options)
                .getIntent(this).setClass(this, LocaleUCropActivity::class.java)
        )
    }

    override fun onDestroy() {
        // A null token removes every pending callback, including a self-timer shot that has not
        // run.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ASPECT_X = "aspect_x"
        private const val EXTRA_ASPECT_Y = "aspect_y"
        private const val EXTRA_FREE_CROP = "free_crop"
        private const val SELF_TIMER_MS = 10_000L

        /**
         * JvmOverloads gives Java callers the defaults too: createIntent(ctx, 4f, 3f) asks for a
         * 4:3 crop with free crop off.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, aspectX: Float = 1f, aspectY: Float = 1f, freeCrop: Boolean = false): Intent =
            Intent(context, BeanCoverCameraActivity::class.java)
                .putExtra(EXTRA_ASPECT_X, aspectX)
                .putExtra(EXTRA_ASPECT_Y, aspectY)
                .putExtra(EXTRA_FREE_CROP, freeCrop)
    }
}

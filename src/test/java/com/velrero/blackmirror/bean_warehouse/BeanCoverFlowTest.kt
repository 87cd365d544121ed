/*
 * Runs the bean cover photo flow across four activities under Robolectric: the bean editor, the
 * camera screen, uCrop's crop screen, and back to the editor to save, then checks what reached
 * StubServer. Each intent started for result is built with buildActivity, and its result is handed
 * back with receiveResult in the order the flow needs: the crop result to the camera screen, then
 * the camera's result to the editor. tap presses Compose buttons through the semantics tree by
 * their text, and SelfSetMatrixShadow is registered so uCrop's image matrix survives being set
 * from itself.
 */
package com.velrero.blackmirror.bean_warehouse

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.UserInfoBean
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanCoverCameraActivity
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditViewModel
import com.velrero.blackmirror.bean_warehouse.ui.edit.LocaleUCropActivity
import com.velrero.blackmirror.ble.BleService
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.fragment.CoffeeBeanFragment
import com.velrero.blackmirror.ui.HomeActivity
import com.yalantis.ucrop.UCrop
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLegacyMatrix
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/**
 * Robolectric's legacy Matrix empties a matrix set from itself (uCrop's image view does
 * `mCurrentImageMatrix.set(matrix)` with the same matrix), which a device's Matrix keeps.
 */
@Implements(Matrix::class, isInAndroidSdk = false)
class SelfSetMatrixShadow : ShadowLegacyMatrix() {
    /**
     * The Matrix this shadow belongs to, injected by Robolectric, so set can compare src against
     * it by identity.
     */
    @RealObject
    private lateinit var real: Matrix

    @Implementation
    override fun set(src: Matrix?) {
        // When src is this same matrix the call is dropped, leaving its values as they are; any
        // other matrix is copied as usual.
        if (src !== real) super.set(src)
    }
}

/** Job 5: the bean cover photo (camera screen, the taken photo, uCrop, upload on save). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SelfSetMatrixShadow::class])
class BeanCoverFlowTest {
    /**
     * Runs after each test, since openEditor starts the server inside the test.
     */
    @After
    fun stop() = StubServer.stop()

    private fun await(done: () -> Boolean) {
        // Up to 600 rounds of 25 ms, about 15 s, running due main-looper tasks between checks.
        repeat(600) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(done())
    }

    private fun tap(window: View, text: String) {
        // Depth-first search for the first semantics node that has both the exact text and a click
        // action; a matching label without onClick is passed over.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.children.firstNotNullOfOrNull { find(it) }
        // Finds the first view in the window that is a Compose test root, also depth-first.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { root((v as ViewGroup).getChildAt(it)) }
        shadowOf(Looper.getMainLooper()).idle()
        // Each !! fails the test with a NullPointerException when no Compose root or matching node
        // exists.
        find(root(window)!!.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs user 7 in, opens home on the Beans tab and its add button's editor. */
    private fun openEditor(): BeanEditActivity {
        val app = RuntimeEnvironment.getApplication()
        StubServer.start()
        val store = StubServer.get().store
        store.users[7] = JSONObject().apply { put("id", 7) }
        // The token's expiry and refresh expiry are set far in the future, so the server never
        // treats it as expired during the test.
        store.tokens["cover-token"] = JSONObject().apply {
            put("user_id", 7); put("expireAt", Long.MAX_VALUE / 2); put("refreshExpireAt", Long.MAX_VALUE / 2)
        }
        SPUtils.setString(app, "token", "cover-token")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network now reports internet capability to the app.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Now in epoch seconds plus 30 days (30 × 86400 = 2,592,000 s), narrowed to Int for the
        // user's expiry fields.
        val month = (System.currentTimeMillis() / 1000 + 30 * 86400L).toInt()
        Utils.setUserInfoBean(UserInfoBean().apply { id = 7; token = "cover-token"; expireAt = month; refreshExpireAt = month })
        // BleService's own binder is registered so the home screen's bind succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BleService::class.java), Robolectric.setupService(BleService::class.java).onBind(null))
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("target_page", HomeActivity.TAB_BEANS)).setup().get()
        home.selectTab(HomeActivity.TAB_BEANS)
        shadowOf(Looper.getMainLooper()).idle()
        val beans = home.tabFragments[HomeActivity.TAB_BEANS] as CoffeeBeanFragment
        // The click starts an activity for result; its intent is taken from home and built as
        // BeanEditActivity.
        beans.mViewBinding.filterButton.performClick()
        return Robolectric.buildActivity(BeanEditActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun coverPhotoIsCroppedAndUploadedWithTheBean() {
        val edit = openEditor()
        // Taps the Compose button whose text is the replace-photo string; the next lines require
        // that it started the camera screen for result.
        tap(edit.window.decorView, edit.getString(R.string.beans_edit_photo_replace))
        val cameraStart = shadowOf(edit).nextStartedActivityForResult
        assertEquals(BeanCoverCameraActivity::class.java.name, cameraStart.intent.component!!.className)
        // The camera permission granted: the screen binds CameraX (camera2; this host has no camera).
        shadowOf(edit.application).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(BeanCoverCameraActivity::class.java, cameraStart.intent).setup().get()
        // The photo as CameraX's saved-image callback hands it on (Robolectric has no camera for the shutter).
        val picked = File(edit.cacheDir, "picked.jpg").apply { ImageIO.write(BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", this) }
        camera.finishWithPicturePath(picked.path, 0)
        val crop = shadowOf(camera).nextStartedActivityForResult
        val cropScreen = Robolectric.buildActivity(LocaleUCropActivity::class.java, crop.intent).setup().get()
        await { cropScreen.findViewById(com.yalantis.ucrop.R.id.menu_crop)?.isEnabled == true }
        cropScreen.findViewById(com.yalantis.ucrop.R.id.menu_crop)!!.performClick()
        await { cropScreen.isFinishing }
        // UCrop.getOutput reads the cropped file's Uri from the crop screen's result intent; the
        // next line checks the file is not empty.
        val cropped = UCrop.getOutput(shadowOf(cropScreen).resultIntent)!!
        assertTrue(File(cropped.path!!).length() > 0)
        // The crop result goes to the camera screen first, which must then be finishing; only
        // after that is the camera's own result handed to the editor.
        shadowOf(camera).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        assertTrue(camera.isFinishing)
        shadowOf(edit).receiveResult(cameraStart.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        // ViewModelProvider on the same activity returns the editor's existing view model, so its
        // state shows the delivered image Uri.
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        assertEquals(cropped.toString(), form.uiState.value.imageUri)
        // Name and both weights are filled through the view model rather than the UI before
        // saving.
        form.updateName("Cover bean")
        form.updateTotalWeight("250")
        form.updateRemainingWeight("250")
        tap(edit.window.decorView, "保存")
        await { edit.isFinishing }
        val store = StubServer.get().store
        // Saving uploads exactly one file, and the single stored bean's image_url must end with
        // that upload's key.
        assertEquals(1, store.uploads.size)
        val url = store.beans.values.single().getString("image_url")
        assertTrue(url.endsWith(store.uploads.keys.single()))
    }
}

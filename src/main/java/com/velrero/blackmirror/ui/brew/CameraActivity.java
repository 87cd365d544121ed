/*
 * Runs a photo screen that captures a picture from a live camera preview or takes one from the
 * gallery, then lets the user accept or redo it. onCreate requests camera and storage permissions
 * behind a cover view and returns to ShareActivity if any is denied. initWidget mounts a
 * FaceScannerView in the container and wires the buttons. A capture or a gallery pick stores the
 * bitmap in capturedBitmap, stops the camera, clears cameraStarted and switches to the result
 * controls, and resumeCameraPreview reverses that. cameraStarted is shared with onResume, which
 * restarts the preview only while it is set, and frontCamera picks both the camera id and the
 * rotation applied to shots.
 */
package com.velrero.blackmirror.ui.brew;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.c_2;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.views.CameraGridView;
import com.velrero.blackmirror.views.FaceScannerView;

import app.databinding.CameraActivityBinding;
import app.permission.Permissions;
import androidx.viewbinding.ViewBindings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * The type parameter ties viewBinding to the binding built in getViewBinding, and every widget
 * used below is reached through it.
 */
public class CameraActivity extends BaseActivity<CameraActivityBinding> {

    public static final int DEFAULT_MODE = 0;
    public BrewDataDetailBean brewData;
    public PresetBean preset;
    /**
     * Defaults to 2 both here and in initArgs. A value of 2 makes initWidget set the temp path to
     * "empty", and the value is passed unchanged to ShareActivity on back or on permission denial.
     */
    public int mode = 2;
    public boolean flashOn = false;
    /**
     * Selects the id given to startCamera (c_2.g() when true, c_2.h() when false) and the rotation
     * of captured frames, 270 versus 90 degrees.
     */
    public boolean frontCamera = false;

    public FaceScannerView faceScanner;
    /**
     * Holds the last captured frame after rotation, or a gallery image as decoded.
     */
    public Bitmap capturedBitmap;
    /**
     * Set true at the end of initWidget and by resumeCameraPreview, and cleared after a capture or
     * a gallery pick.
     */
    public boolean cameraStarted;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. Each result is handed to the static
     * onGalleryResult together with this activity.
     */
    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            result -> onGalleryResult(this, (Uri) result)
    );

    /**
     * A null uri, as GetContent delivers when the picker is cancelled, leaves the screen
     * untouched. If the stream or the decoded bitmap is null, nothing changes and no message is
     * shown. Any exception while opening or decoding is logged and reported with a toast.
     */
    public static void onGalleryResult(CameraActivity activity, Uri uri) {
        if (uri != null) {
            try {
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    if (bitmap != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.toByteArray();
                        // From here the gallery image follows the same path as a camera shot: it
                        // is shown, the camera stops and cameraStarted is cleared.
                        activity.capturedBitmap = bitmap;
                        // 显示图片
                        activity.viewBinding.ivCaptured.setImageBitmap(bitmap);
                        // 停止相机
                        if (activity.faceScanner != null) {
                            activity.faceScanner.stopCamera();
                        }
                        activity.cameraStarted = false;
                        // 切换控制按钮
                        activity.showResultControls();
                    }
                }
            } catch (Exception e) {
                LogUtils.loge("CameraActivity", "Gallery error: " + e.getMessage());
                ToastUtils.showMsg("无法读取图片");
            }
        }
    }

    @Override
    public final CameraActivityBinding getViewBinding() {
        // Inflated without a parent, so the returned view is the layout's own top view, which is
        // later cast to ConstraintLayout as the binding root.
        View view = getLayoutInflater().inflate(2131558442, null, false);
        // Each required child is looked up in turn; the first missing one is reported by its id
        int id = 2131361961;
        // This first child and the tv_title lookup at the end are only checked for presence, and
        // neither is passed to the binding constructor.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361961) != null) {
            id = 2131361999;
            ImageView ivPreviewButton = (ImageView) ViewBindings.findChildViewById(view, 2131361999);
            if (ivPreviewButton != null) {
                id = 2131362011;
                ImageView ivFlash = (ImageView) ViewBindings.findChildViewById(view, 2131362011);
                if (ivFlash != null) {
                    id = 2131362012;
                    LinearLayout llPreviewActions = (LinearLayout) ViewBindings.findChildViewById(view, 2131362012);
                    if (llPreviewActions != null) {
                        id = 2131362013;
                        LinearLayout llPreviewTools = (LinearLayout) ViewBindings.findChildViewById(view, 2131362013);
                        if (llPreviewTools != null) {
                            id = 2131362205;
                            FrameLayout cameraContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131362205);
                            if (cameraContainer != null) {
                                id = 2131362416;
                                CameraGridView cameraGrid = (CameraGridView) ViewBindings.findChildViewById(view, 2131362416);
                                if (cameraGrid != null) {
                                    id = 2131362606;
                                    ImageView ivCaptured = (ImageView) ViewBindings.findChildViewById(view, 2131362606);
                                    if (ivCaptured != null) {
                                        id = 2131363103;
                                        RelativeLayout rlPermissionCover =
                                                (RelativeLayout) ViewBindings.findChildViewById(view, 2131363103);
                                        if (rlPermissionCover != null) {
                                            id = 2131363404;
                                            Button btnTakePhoto = (Button) ViewBindings.findChildViewById(view, 2131363404);
                                            if (btnTakePhoto != null) {
                                                id = 2131363405;
                                                Button btnNo = (Button) ViewBindings.findChildViewById(view, 2131363405);
                                                if (btnNo != null) {
                                                    id = 2131363406;
                                                    TextView tvNo = (TextView) ViewBindings.findChildViewById(view, 2131363406);
                                                    if (tvNo != null) {
                                                        id = 2131363407;
                                                        Button btnYes = (Button) ViewBindings.findChildViewById(view, 2131363407);
                                                        if (btnYes != null) {
                                                            id = 2131363408;
                                                            TextView tvYes =
                                                                    (TextView) ViewBindings.findChildViewById(view, 2131363408);
                                                            if (tvYes != null) {
                                                                id = 2131363522;
                                                                TextView tvPreviewHint =
                                                                        (TextView) ViewBindings.findChildViewById(view, 2131363522);
                                                                if (tvPreviewHint != null) {
                                                                    id = 2131363636;
                                                                    TextView tvFlash =
                                                                            (TextView) ViewBindings.findChildViewById(view, 2131363636);
                                                                    if (tvFlash != null) {
                                                                        // Unlike the other ids, this one comes from the
                                                                        // com.velrero.qrcode R class.
                                                                        id = com.velrero.qrcode.R.id.tv_title;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, com.velrero.qrcode.R.id.tv_title) != null) {
                                                                            return new CameraActivityBinding((ConstraintLayout) view,
                                                                                    ivPreviewButton, ivFlash, llPreviewActions,
                                                                                    llPreviewTools, cameraContainer, cameraGrid,
                                                                                    ivCaptured, rlPermissionCover, btnTakePhoto,
                                                                                    btnNo, tvNo, btnYes, tvYes, tvPreviewHint,
                                                                                    tvFlash);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id, so
        // getResourceName gives its entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final boolean initArgs(Bundle bundle) {
        // bundle must not be null, since it is dereferenced directly. Missing keys leave brewData
        // and preset null, and a missing mode falls back to 2, matching the field's initial value.
        brewData = (BrewDataDetailBean) bundle.get("BrewDataDetailBean");
        preset = (PresetBean) bundle.get("PresetBean");
        mode = bundle.getInt("mode", 2);
        return super.initArgs(bundle);
    }

    @Override
    public final void initWidget() {
        // In mode 2 the temp path is set to the literal "empty" before the scanner is built.
        if(mode == 2){
            LogUtils.logi("initWidget","add set img path empty");
            FileUtils.setTempPath("empty");
        }

        // onPause, onResume and the static helpers dereference faceScanner, and onPause does so
        // without a null check, so they rely on this assignment having run.
        faceScanner = new FaceScannerView(this);
        viewBinding.cameraContainer.addView(faceScanner);
        // Runs when the scanner delivers a JPEG frame. It stops the preview so the last frame
        // stays frozen, then decodes, rotates and shows the image, and dismisses the loading
        // dialog opened in takePhoto.
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.stopPreview();
                // The preview size is read only for the log line below.
                Camera.Size size = camera.getParameters().getPreviewSize();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                LogUtils.logi("initWidget","pic w,h" + bitmap.getWidth() + "," + bitmap.getHeight() + " preview w,h:" + size.width + "," + size.height );
                // Front frames are rotated 270 degrees and back frames 90 degrees. Both are
                // quarter turns, so width and height swap.
                float rotation = frontCamera ? 270 : 90;
                // 旋转矩阵
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // The source rectangle starts at column 1 and spans width minus 1 columns, which
                // drops the leftmost column. For a 4000x3000 frame the region is 3999x3000, and
                // after a 90 degree turn the result is 3000x3999. The filter flag smooths the
                // resampling.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 1, 0, bitmap.getWidth() - 1, bitmap.getHeight(), matrix, true);
                capturedBitmap = rotatedBitmap;
                viewBinding.ivCaptured.setImageBitmap(capturedBitmap);
                // This is the same teardown as in onGalleryResult, so both sources leave the
                // activity in one result state.
                faceScanner.stopCamera();
                dismissLoadingDialog();
                cameraStarted = false;
                showResultControls();
            }
        };
        // Each listener gets this activity and an index, and the index is the only argument that
        // differs among these six controls.
        viewBinding.ivPreviewButton.setOnClickListener(new CameraClickListener(this, 0));
        viewBinding.ivFlash.setOnClickListener(new CameraClickListener(this, 1));
        viewBinding.llPreviewTools.setOnClickListener(new CameraClickListener(this, 2));
        viewBinding.llPreviewActions.setOnClickListener(new CameraClickListener(this, 3));

        // Capture button
        viewBinding.btnTakePhoto.setOnClickListener(new BrewClickDelegate(1, this, pictureCallback));

        viewBinding.btnNo.setOnClickListener(new CameraClickListener(this, 4));

        viewBinding.btnYes.setOnClickListener(new CameraClickListener(this, 5));
        // Set at the end so that onResume starts the preview while this stays true.
        cameraStarted = true;
    }

    @Override
    public final void onBackPressed() {
        // Opens ShareActivity with the same brewData, preset and mode received in initArgs, then
        // finishes so this screen is removed.
        ShareActivity.start5(this, brewData, preset, mode);
        finish();
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // viewBinding is dereferenced right after super.onCreate, so the base class must have
        // created it by then.
        super.onCreate(savedInstanceState);
        // The cover stays visible until every requested permission is granted.
        viewBinding.rlPermissionCover.setVisibility(View.VISIBLE);
        XXPermissions permissionHelper = XXPermissions.with(this);
        // The camera permission object is taken from the shared Permissions.cache and is created
        // and stored there only on a miss, so later lookups reuse the same instance.
        IPermission cameraPermission = (IPermission) Permissions.cache.get(Manifest.permission.CAMERA);
        if (cameraPermission == null) {
            StandardDangerousPermission newPermission = new StandardDangerousPermission(Manifest.permission.CAMERA, null, 23);
            cameraPermission = newPermission;
            Permissions.cache.put(newPermission.getPermissionName(), cameraPermission);
        }

        permissionHelper.permission(cameraPermission);
        IPermission fileManagerPermission = Permissions.writeExternalStorage();
        permissionHelper.permission(fileManagerPermission);

        permissionHelper.request(new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> granted, List<IPermission> denied) {
                // Any denied permission, even if others were granted, shows a toast and leaves for
                // ShareActivity with the same three values as onBackPressed.
                if (!denied.isEmpty()) {
                    ToastUtils.showMsg(R.string.camera_no_permission);
                    LogUtils.logi("permissionCamera", "拒绝permission");
                    ShareActivity.start5(CameraActivity.this, brewData, preset,mode);
                    finish();
                } else {
                    LogUtils.logi("permissionCamera", "允许permission");

                    // On success the only change is hiding the cover. The preview itself depends
                    // on cameraStarted in onResume.
                    viewBinding.rlPermissionCover.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The camera is stopped here whatever the value of cameraStarted.
        faceScanner.stopCamera();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts only while cameraStarted is true, so a captured image stays on screen after the
        // app returns to the foreground.
        if (cameraStarted) {
            faceScanner.startCamera(frontCamera ? c_2.g() : c_2.h());
        }
    }

    /**
     * Switches to review mode. The capture button becomes INVISIBLE rather than GONE, so it keeps
     * its space in the layout, while the preview tools are removed with GONE. resumeCameraPreview
     * sets each of these views back, so any view added here needs its counterpart there.
     */
    public final void showResultControls() {
        viewBinding.btnTakePhoto.setVisibility(View.INVISIBLE);
        viewBinding.btnNo.setVisibility(View.VISIBLE);
        viewBinding.tvNo.setVisibility(View.VISIBLE);
        viewBinding.btnYes.setVisibility(View.VISIBLE);
        viewBinding.tvYes.setVisibility(View.VISIBLE);

        viewBinding.ivPreviewButton.setVisibility(View.GONE);
        viewBinding.ivFlash.setVisibility(View.GONE);
        viewBinding.tvFlash.setVisibility(View.GONE);
        viewBinding.llPreviewTools.setVisibility(View.GONE);
        viewBinding.llPreviewActions.setVisibility(View.GONE);
        viewBinding.tvPreviewHint.setVisibility(View.GONE);
        viewBinding.cameraGrid.setVisibility(View.GONE);
    }

    /**
     * Returns from review to live preview. It sets cameraStarted, restarts the camera with the id
     * that matches frontCamera and restores the controls hidden by showResultControls.
     * setImageResource(0) clears the reviewed image from ivCaptured.
     */
    public static void resumeCameraPreview(CameraActivity activity) {
        activity.cameraStarted = true;
        activity.faceScanner.startCamera(activity.frontCamera ? c_2.g() : c_2.h());
        activity.viewBinding.btnTakePhoto.setVisibility(View.VISIBLE);
        activity.viewBinding.btnNo.setVisibility(View.GONE);
        activity.viewBinding.tvNo.setVisibility(View.GONE);
        activity.viewBinding.btnYes.setVisibility(View.GONE);
        activity.viewBinding.tvYes.setVisibility(View.GONE);

        activity.viewBinding.ivPreviewButton.setVisibility(View.VISIBLE);
        activity.viewBinding.ivFlash.setVisibility(View.VISIBLE);
        activity.viewBinding.tvFlash.setVisibility(View.VISIBLE);
        activity.viewBinding.llPreviewTools.setVisibility(View.VISIBLE);
        activity.viewBinding.llPreviewActions.setVisibility(View.VISIBLE);
        activity.viewBinding.tvPreviewHint.setVisibility(View.VISIBLE);
        activity.viewBinding.cameraGrid.setVisibility(View.VISIBLE);

        activity.viewBinding.ivCaptured.setImageResource(0);
    }

    /**
     * The new state is read back from the scanner with getFlash rather than flipped locally, so
     * the label and icon follow the scanner's own state. ON shows bg_camera_close and OFF shows
     * bg_camera_off. Nothing happens while faceScanner is null.
     */
    public static void toggleFlash(CameraActivity activity) {
        if (activity.faceScanner != null) {
            activity.faceScanner.toggleFlash();
            activity.flashOn = activity.faceScanner.getFlash();
            activity.viewBinding.tvFlash.setText(activity.flashOn ? "ON" : "OFF");
            activity.viewBinding.ivFlash.setImageResource(activity.flashOn ? R.drawable.bg_camera_close : R.drawable.bg_camera_off);
        }
    }

    /**
     * Flips frontCamera, then stops and restarts the scanner with the matching id. The flash flag,
     * label and icon are set to OFF directly, without calling toggleFlash.
     */
    public static void switchCamera(CameraActivity activity) {
        activity.frontCamera = !activity.frontCamera;
        activity.faceScanner.stopCamera();
        int cameraId = activity.frontCamera ? c_2.g() : c_2.h();
        activity.faceScanner.startCamera(cameraId);
        activity.flashOn = false;
        activity.viewBinding.tvFlash.setText("OFF");
        activity.viewBinding.ivFlash.setImageResource(R.drawable.bg_camera_off);
    }

    /**
     * The dialog is shown before the capture request, and its reference is stored in loadingDialog
     * so the picture callback can dismiss it once the frame arrives.
     */
    public static void takePhoto(CameraActivity activity, Camera.PictureCallback callback) {
        activity.loadingDialog = activity.showLoadingDialog();
        activity.faceScanner.takePhoto(callback);
    }
}

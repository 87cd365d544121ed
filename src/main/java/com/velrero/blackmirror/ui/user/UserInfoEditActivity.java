/*
 * Profile editor for avatar, nickname and signature. initWidget fills the screen from the cached
 * UserInfoBean, and initData fetches the homepage record and overwrites the same fields and views.
 * Once permissions are granted, a bottom sheet offers the image options. Camera results come back
 * with request 1001 (from tempAvatarFile) and gallery results with 1002. Either image is cropped
 * through cropLauncher, and onCropResult compresses it and uploads it. Nickname and signature
 * edits set their field and call uploadUserInfo with a null file, so the name and signature are
 * sent without an avatar.
 */
package com.velrero.blackmirror.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.collection.LruCache;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.velrero.base.PhotoUtils;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.bean_warehouse.ui.edit.LocaleUCropActivity;
import com.yalantis.ucrop.UCrop;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import app.databinding.UserInfoEditBinding;
import org.greenrobot.eventbus.EventBus;
import androidx.viewbinding.ViewBindings;
import app.permission.Permissions;
import support.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.velrero.blackmirror.bean.MessageBean;

public class UserInfoEditActivity extends BaseActivity<UserInfoEditBinding> {
    public static final int SOURCE_NONE = 0;

    /**
     * Opens the editor; isFromRegister is true right after sign-up.
     */
    public static void start(Context context, boolean isFromRegister) {
        // The isFromRegister extra is read back in finish to decide whether to open the home
        // screen.
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra("isFromRegister", isFromRegister);
        context.startActivity(intent);
    }
    /**
     * Checked for existence before a camera crop, and deleted by deleteTempFile on init, after a
     * successful avatar upload and on destroy.
     */
    public File tempAvatarFile; // 裁剪前的临时头像文件
    /**
     * These three fields are what uploadUserInfo sends; the cached bean, the server fetch and the
     * edit callbacks all overwrite them.
     */
    public String avatarUrl = "";
    public String nickname = "";
    public String signature = "";
    /**
     * Built on first use; while it is set, showImageSelectDialog shows nothing.
     */
    public BottomSheetDialog imageSelectDialog;

    /**
     * 绑定布局中的控件，缺少必需控件时抛出异常
     */
    @Override
    public final ViewBinding getViewBinding() {
        // Each required child is looked up in turn, and id is moved forward before each lookup.
        // When a lookup fails, id still names that view, and the exception reports it. Several
        // views are only checked for presence and are not passed to the binding.
        View view = LayoutInflater.from(this).inflate(2131558495, null, false);
        int id = 2131362124;
        if ((CustomMenuItemView) ViewBindings.findChildViewById(view, 2131362124) != null) {
            id = 2131362125;
            CustomMenuItemView itemNickname = (CustomMenuItemView) ViewBindings.findChildViewById(view, 2131362125);
            if (itemNickname != null) {
                id = 2131362126;
                CustomMenuItemView itemSignature = (CustomMenuItemView) ViewBindings.findChildViewById(view, 2131362126);
                if (itemSignature != null) {
                    id = 2131362276;
                    if (ViewBindings.findChildViewById(view, 2131362276) != null) {
                        id = 2131362456;
                        HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(view, 2131362456);
                        if (headerView != null) {
                            id = 2131362539;
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362539) != null) {
                                id = 2131362644;
                                ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(view, 2131362644);
                                if (ivAvatar != null) {
                                    id = 2131362838;
                                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362838);
                                    if (contentLayout != null) {
                                        id = 2131363103;
                                        LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363103);
                                        if (loadingLayout != null) {
                                            id = com.velrero.qrcode.R.id.tv_title;
                                            if ((TextView) ViewBindings.findChildViewById(view, com.velrero.qrcode.R.id.tv_title) != null) {
                                                return new UserInfoEditBinding((LinearLayout) view, itemNickname,
                                                        itemSignature, headerView, ivAvatar, contentLayout, loadingLayout);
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
        // For example, if the signature item is absent, id is 2131362126 here and its resource
        // name appears in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Registering in a field initializer happens during construction, before the activity is
     * started, which the Activity Result API requires; UserInfoEditResultListener with action 0
     * forwards results here.
     */
    public final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new UserInfoEditResultListener(this, 0));

    public static void onCropResult(UserInfoEditActivity activity, ActivityResult result) {
                // On success the cropped file is compressed, shown in the circular avatar view and
                // uploaded with the current nickname and signature.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();  // 获取从调用的 Activity 返回的数据
                    Uri resultUri = UCrop.getOutput(data);  // 获取返回的裁剪后的文件 URI
                    File compressedFile = ImageLoader.compressImageToLowQuality(new File(resultUri.getPath()), null, activity);
                    ImageLoader.loadCircleImage(activity.viewBinding.ivAvatar, compressedFile.getPath(), 2131231414);
                    activity.uploadUserInfo(compressedFile); // 上传头像到服务器
                } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                    // Only UCrop's error code reaches this branch; a cancelled crop or any other
                    // code does nothing. The message falls back to toString when it has no
                    // localized text.
                    Throwable cropError = UCrop.getError(result.getData());  // 获取裁剪过程中的错误信息
                    if (cropError != null) {
                        String message = cropError.getLocalizedMessage();
                        ToastDialog2.showMessage(activity, message != null ? message : cropError.toString());
                    }
                }
    }

    @Override
    public final void initData() {
        super.initData();
        Utils.createFolders();
        // Clears any file still referenced by tempAvatarFile before the page loads.
        deleteTempFile();
        // 直接从服务器查询
        HashMap<String, Object> params = new HashMap<>();
        // Sends empty params with the token. A successful response replaces the cached values on
        // screen, a failed one shows the server message, and a null response changes nothing.
        RequestHelper.get(ServerUrl.Data.GetUserHomepage, params, getToken(), new CallbackListener<BrewUserBean>(this) {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(BrewUserBean response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        avatarUrl = response.getAvatar_url();
                        nickname = response.getName();
                        // The signature comes from personality_signature here, while initWidget
                        // reads getSignature from the cached bean.
                        signature = response.getPersonality_signature();

                        ImageLoader.loadCircleImage(viewBinding.ivAvatar, avatarUrl, 2131231414);
                        viewBinding.itemNickname.setMenuValue(nickname);
                        viewBinding.itemSignature.setMenuValue(signature);
                    } else {
                        ToastDialog2.showCurrentMessage(response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public final void initWidget() {
        // 初始化标题
        viewBinding.headerView.setTitle(2131952719);
        viewBinding.headerView.getIvLeft().setVisibility(View.VISIBLE);

        // With no cached bean the fields stay "" and the views stay blank until the server
        // response arrives.
        UserInfoBean bean = Utils.getUserInfoBean();
        if (bean != null) {
            avatarUrl = bean.getAvatar_url();
            nickname = bean.getName();
            signature = bean.getSignature();
            ImageLoader.loadImage(viewBinding.ivAvatar, avatarUrl, 2131231414);
            viewBinding.itemNickname.setMenuValue(nickname);
            viewBinding.itemSignature.setMenuValue(signature);
        }

        viewBinding.contentLayout.setVisibility(View.VISIBLE);
        viewBinding.ivAvatar.setOnClickListener(new UserInfoEditClickListener(this, 0));
        viewBinding.itemNickname.setOnClickListener(new UserInfoEditClickListener(this, 1));
        // Actions 0, 1 and 2 of UserInfoEditClickListener serve the avatar, nickname and signature
        // rows.
        viewBinding.itemSignature.setOnClickListener(new UserInfoEditClickListener(this, 2));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File tempFile;
        // Any non-OK result returns here, so a cancelled camera or picker never starts a crop.
        if (resultCode != RESULT_OK) {
            LogUtils.logi(TAG, "onActivityResult:resultCode != RESULT_OK");
            return;
        }
        // 定义 launcher
        ActivityResultLauncher<Intent> launcher = cropLauncher;
        // Any other OK request code, such as 1025 from the settings screen, matches neither branch
        // and does nothing.
        if (requestCode == 1002) {
            // 处理从相册选择的图片
            String filePath = PhotoUtils.getImageAbsolutePath(UserInfoEditActivity.this, data.getData());
            Uri sourceUri = Uri.fromFile(new File(filePath));
            // Both branches write to the same cropped_image.jpg in the cache dir, so each crop
            // replaces the last one. The 9:9 ratio gives a square capped at 512 by 512, and the
            // intent class is swapped so LocaleUCropActivity opens.
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped_image.jpg"));

            // 启动 uCrop 来裁剪图片
            launcher.launch(UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(9, 9)
                    .withMaxResultSize(512, 512)  // 设置最大尺寸
                    .getIntent(this).setClass(this, LocaleUCropActivity.class));
        } else if (requestCode == 1001) {
            // 处理拍照后的图片
            tempFile = tempAvatarFile;
            // The crop starts only if the camera actually wrote the temp file; otherwise the
            // result is dropped silently.
            if (tempFile != null && tempFile.exists()) {
                Uri sourceUri = Uri.fromFile(tempAvatarFile);
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped_image.jpg"));

                // 启动 uCrop 来裁剪图片
                launcher.launch(UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(9, 9)
                        .withMaxResultSize(512, 512)  // 设置最大尺寸
                        .getIntent(this).setClass(this, LocaleUCropActivity.class));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Opened right after sign-up, every other screen is gone: leaving goes on to the home.
        if (getIntent().getBooleanExtra("isFromRegister", false)) {
            HomeActivity.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The system Back leaves through finish as the header arrow does, so after sign-up it
        // goes on to the home too.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Calling deleteTempFile here removes the pre-crop file even when no upload finished.
        deleteTempFile();
    }

    /**
     * 删除裁剪前的文件
     */
    public final void deleteTempFile() {
        File tempFile = tempAvatarFile;
        // Only the pre-crop file is removed; cropped_image.jpg and the compressed file are not
        // touched here.
        if (tempFile != null && tempFile.exists()) {
            LogUtils.logi(TAG, "deleteFiles:" + tempAvatarFile.getAbsolutePath());
            tempAvatarFile.delete();
        }
    }

    public final void requestCameraPermission() {
        // The loading layout stays visible until the permission callback hides it.
        viewBinding.loadingLayout.setVisibility(View.VISIBLE);
        XXPermissions request = XXPermissions.with(this);
        request.permission(Permissions.readMediaImages());
        request.permission(Permissions.writeExternalStorage());
        // 相机权限优先从缓存中取，没有则创建并缓存
        LruCache<String, IPermission> cache = Permissions.cache;
        // The camera permission object is taken from the shared LruCache by name; on a miss it is
        // created and stored under that name, so later requests reuse it.
        IPermission cameraPermission = cache.get("android.permission.CAMERA");
        if (cameraPermission == null) {
            StandardDangerousPermission newPermission = new StandardDangerousPermission("android.permission.CAMERA", null,
                    23);
            cameraPermission = newPermission;
            cache.put(newPermission.getPermissionName(), cameraPermission);
        }
        request.permission(cameraPermission);
        request.request(
                new OnPermissionCallback() {
                    @Override
                    public void onResult(
                            @NonNull List<IPermission> grantedList,
                            @NonNull List<IPermission> deniedList) {
                        viewBinding.loadingLayout.setVisibility(View.GONE);
                        // If even one permission is denied, a toast appears and the first settings
                        // intent opens; the sheet is shown only when nothing is denied.
                        if (!deniedList.isEmpty()) {
                            ToastDialog2.showForCurrent(2131952718);
                            List<Intent> settingIntentList = CommonUtils.resolveSettingsIntents(UserInfoEditActivity.this, new ArrayList<>(0), true);
                            if (!settingIntentList.isEmpty()) {
                                startActivityForResult(settingIntentList.get(0), 1025);
                            }
                        } else {
                            showImageSelectDialog();
                        }
                    }
                }
        );
    }

    /**
     * 昵称编辑完成后更新显示并上传
     */
    public static void updateNickname(UserInfoEditActivity activity, Object value) {
        // The value must be a String, or the cast throws. The null file means only the text fields
        // are uploaded.
        activity.nickname = (String) value;
        activity.viewBinding.itemNickname.setMenuValue(activity.nickname);
        activity.uploadUserInfo(null);
    }

    /**
     * 签名编辑完成后更新显示并上传
     */
    public static void onSignatureUpdated(UserInfoEditActivity activity, Object value) {
        // Same flow as updateNickname, applied to the signature.
        activity.signature = (String) value;
        activity.viewBinding.itemSignature.setMenuValue(activity.signature);
        activity.uploadUserInfo(null);
    }

    public void showSignatureDialog() {
        // 取出原来的签名，如果为空/占位符，则至空串
        signature = viewBinding.itemSignature.getMenuValue();
        if (TextUtils.isEmpty(signature) || signature.equals(UIUtils.getString(2131952660))) {
            signature = "";
        }

        // The listener runs with the saved text, stores it, updates the row and uploads it
        // together with the current nickname.
        showInputBoxDialog(
                UIUtils.getString(2131952503),
                signature,
                UIUtils.getString(2131953203),
                UIUtils.getString(2131952777),
                new OnResultListener() {
                    @Override
                    public void onResult(Object obj) {
                        // 用户点“保存”
                        signature = (String) obj;
                        LogUtils.logd(TAG, "更新用户签名 userSignature: " + signature);
                        viewBinding.itemSignature.setMenuValue(signature);
                        // 把签名一起上传
                        uploadUserInfo(null);
                    }
                },
                false
        );
    }

    private void showImageSelectDialog() {
        if (imageSelectDialog == null) {
            BottomSheetDialog dialog = new BottomSheetDialog(UserInfoEditActivity.this, 0);
            imageSelectDialog = dialog;
            View imageSelectView = initImageSelectViews();
            imageSelectDialog.setContentView(imageSelectView);
            AppFontManager.install(imageSelectView);
            if (imageSelectDialog.getWindow() != null) {
                // Window animations are turned off for the sheet.
                imageSelectDialog.getWindow().setWindowAnimations(0);
            }
            // Replaces the default background of the sheet's design_bottom_sheet container.
            imageSelectDialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(2131099731);
            imageSelectDialog.show();
            // The dismiss listener is attached after show and is handled by
            // UserInfoEditDismissListener.
            imageSelectDialog.setOnDismissListener(new UserInfoEditDismissListener(this));
        }
    }

    private View initImageSelectViews() {
        // 选择图片的视图
        @SuppressLint("InflateParams")
        View imageSelectView = getLayoutInflater().inflate(2131558742, null);
        LogUtils.logi(TAG, "initImageSelectViews:" + Thread.getAllStackTraces());
        TextView takePhoto = imageSelectView.findViewById(2131363521);
        // Actions 3, 4 and 5 serve the take-photo, pick-image and cancel entries.
        takePhoto.setOnClickListener(new UserInfoEditClickListener(this, 3));
        TextView imageSelect = imageSelectView.findViewById(2131363650);
        imageSelect.setOnClickListener(new UserInfoEditClickListener(this, 4));
        TextView cancel = imageSelectView.findViewById(2131363523);
        cancel.setOnClickListener(new UserInfoEditClickListener(this, 5));
        return imageSelectView;
    }

    /**
     * Every call sends name, personality_signature and client=phone; the file is attached only
     * when it is non-null.
     */
    public final void uploadUserInfo(@Nullable File iconFile) {
        // 隐藏键盘
        UIUtils.hideSoftKeyboard(this);
        // 判断是否只更新头像
        boolean isUpdateIcon = iconFile != null && iconFile.exists();

        HashMap<String, Object> params = new HashMap<>();
        params.put("name", nickname);                  // 新用户名（可能未变）
        params.put("personality_signature", signature);// 新个性签名
        params.put("client", "phone");                 // 客户端标识

        RequestHelper.upLoadUserInfoWithAvatarFile(
                ServerUrl.User.PostUserUpdate,         // 后端更新用户信息的 URL
                params,                           // 请求参数
                iconFile,                         // 头像文件（可能为 null）
                getToken(),                       // 鉴权 Token（用户已登录）
                new CallbackListener<UserInfoBean>(this) {

                    @Override
                    public void onSuccess(UserInfoBean response) {
                        if (response.isSuccess()) {

                            // With no cached bean, a successful response updates nothing locally,
                            // shows no toast and posts no event.
                            UserInfoBean userInfo = Utils.getUserInfoBean();
                            if (userInfo != null) {
                                if (isUpdateIcon) {
                                    // An avatar upload counts as done only if the server returns a
                                    // non-empty URL; otherwise neither the cache nor the temp file
                                    // is touched.
                                    if (!TextUtils.isEmpty(response.getAvtar_url())) {
                                        avatarUrl = response.getAvtar_url();
                                        userInfo.setAvatar_url(response.getAvtar_url());
                                        Utils.setUserInfoBean(userInfo);
                                        deleteTempFile(); // 删除临时文件

                                        /* 立即刷新本地界面 */
                                        ImageLoader.loadCircleImage(viewBinding.ivAvatar, avatarUrl, 2131231414);
                                        ToastDialog2.showForCurrent(2131953173);
                                    }
                                } else {
                                    // Without an avatar, the cached name and signature take the
                                    // values that were just sent.
                                    userInfo.setName(nickname);          // 更新本地缓存中的名字
                                    userInfo.setSignature(signature);    // 更新本地缓存中的签名
                                    Utils.setUserInfoBean(userInfo);
                                    ToastDialog2.showForCurrent(2131953173);
                                }
                                // Posted for both the avatar and the text path, so other screens
                                // listening on EventBus can reload the profile.
                                EventBus.getDefault().post(new MessageBean("更新用户信息"));
                            }
                        } else {
                            // A failed response shows the server's message and leaves the cache
                            // unchanged.
                            ToastDialog2.showMessage(UserInfoEditActivity.this, response.getMessage());
                        }
                    }
                }
        );
    }

}

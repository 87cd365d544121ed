/*
 * Shows a QR code for a brew share link and lets the user save it as an image. initArgs reads
 * shareUrl from the launch bundle, and initWidget renders the code with a logo through a
 * QRCodeCreateThread and wires up the save button. Saving first requests the write-storage and
 * read-media-images permissions. Only when neither is denied is the qrCodeContainer view captured
 * to a bitmap and written locally. getViewBinding inflates the layout and checks each required
 * child view, throwing when one is absent.
 */
package com.velrero.blackmirror.ui.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.databinding.BrewQrCodeBinding;
import app.permission.Permissions;
import androidx.viewbinding.ViewBinding;

import com.hjq.permissions.permission.base.IPermission;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.qrcode.QRCodeCreator;

import java.util.List;

public class BrewQrCodeActivity extends BaseActivity<BrewQrCodeBinding> {
    public String shareUrl;

    /**
     * The container is captured rather than the image view, so anything laid out beside the code
     * inside that container is part of the saved picture; a null capture is only logged.
     */
    public static void saveQrBitmap(BrewQrCodeActivity outer) {
        Bitmap bitmap = Utils.getBitmapFromView(((BrewQrCodeBinding) outer.viewBinding).qrCodeContainer);

        if (bitmap == null) {
            LogUtils.loge(outer.TAG, "无法获取图片内容");
            return;
        }

        // The millisecond count gives each save its own name, coffeeco_brew_ followed by the
        // current time in milliseconds.
        String filename = "coffeeco_brew_" + System.currentTimeMillis();
        Utils.saveBitmapToLocal(outer, bitmap, filename);
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // Bundle.getString yields null when the key is absent, and initWidget treats that the same
        // as an empty link.
        shareUrl = bundle.getString("shareUrl");
        return super.initArgs(bundle);
    }

    @Override
    public final void initWidget() {
        if (!TextUtils.isEmpty(shareUrl)) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_qrcode_logo);
            // Generation starts with execute and its result arrives in onQRCodeCreate; a null
            // bitmap leaves the image view unchanged.
            new QRCodeCreator.QRCodeCreateThread(this, shareUrl, null, logo, new QRCodeCreator.QRCodeCreateFinishHandler() {
                @Override
                public void onQRCodeCreate(Bitmap bitmap, String qrCode) {
                    if (bitmap != null) {
                        ((BrewQrCodeBinding) BrewQrCodeActivity.this.viewBinding).qrCodeImage.setImageBitmap(bitmap);
                    }
                }
            }).execute();

        } else {
            LogUtils.log(TAG,"shareUrl is null");
        }

        ((BrewQrCodeBinding) this.viewBinding).saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                com.hjq.permissions.XXPermissions permissionRequest = com.hjq.permissions.XXPermissions.with(BrewQrCodeActivity.this);
                permissionRequest.permission(Permissions.writeExternalStorage());
                permissionRequest.permission(Permissions.readMediaImages());
                permissionRequest.request(
                        new com.hjq.permissions.OnPermissionCallback() {
                            @Override
                            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                                // Saving needs both permissions; a single denial shows the
                                // no-storage-permission toast instead.
                                if (deniedList.isEmpty()) {
                                    saveQrBitmap(BrewQrCodeActivity.this);
                                } else {
                                    ToastDialog2.showResource(BrewQrCodeActivity.this, R.string.str_no_storage_permission);
                                }

                            }
                        }
                );
            }
        });
    }

    @Override
    public final ViewBinding getViewBinding() {
        // 手动绑定布局中的视图,缺少必需视图时抛出异常
        View view = getLayoutInflater().inflate(2131558478, null, false);
        // id tracks the child being checked, so on failure the exception names the first missing
        // view. The header and the last text view are checked for presence but are not passed into
        // the binding.
        int id = 2131362456;
        if ((HeaderView) ViewBindings.findChildViewById(view, 2131362456) != null) {
            id = 2131362610;
            ImageView qrCodeImage = (ImageView) ViewBindings.findChildViewById(view, 2131362610);
            if (qrCodeImage != null) {
                id = 2131363119;
                LinearLayout qrCodeContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131363119);
                if (qrCodeContainer != null) {
                    id = 2131363204;
                    Button saveButton = (Button) ViewBindings.findChildViewById(view, 2131363204);
                    if (saveButton != null) {
                        id = 2131363594;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131363594) != null) {
                            return new BrewQrCodeBinding((LinearLayout) view, qrCodeImage, qrCodeContainer, saveButton);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

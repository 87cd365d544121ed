/*
 * Shows a QR code for the share URL of the BrewDataDetailBean passed in the start bundle, with a
 * logo drawn into it, and sizes the frame from the screen width. initArgs stores the bean and its
 * URL, and initData then needs shareUrl to build the code on a QRCodeCreateThread, whose callback
 * fills qrCodeImg. brewData and shareUrl stay public because ShareImagePermissionCallback reads
 * them to name the saved image.
 */
package com.velrero.blackmirror.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.QrcodeDetailBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.qrcode.QRCodeCreator;

/**
 * 功    能：二维码分享页面
 */
public class QrcodeDetailActivity extends BaseActivity<QrcodeDetailBinding> {

    /**
     * Null when the bundle has no bean under the key; then shareUrl stays null and no QR code is
     * made.
     */
    public BrewDataDetailBean brewData;
    public String shareUrl;

    @Override
    public final ViewBinding getViewBinding() {
        // Same lookup pattern as other bindings: id tracks the child being checked so the thrown
        // message can name the missing one.
        View view = LayoutInflater.from(this).inflate(2131558477, null, false);
        int id = 2131362381;
        FrameLayout llMain = (FrameLayout) ViewBindings.findChildViewById(view, 2131362381);
        if (llMain != null) {
            id = 2131362456;
            // The header only has to exist; it is not passed into the binding.
            if ((HeaderView) ViewBindings.findChildViewById(view, 2131362456) != null) {
                id = 2131362611;
                ImageView qrCodeImg = (ImageView) ViewBindings.findChildViewById(view, 2131362611);
                if (qrCodeImg != null) {
                    id = 2131362612;
                    ImageView frAmin = (ImageView) ViewBindings.findChildViewById(view, 2131362612);
                    if (frAmin != null) {
                        id = 2131363759;
                        TextView btnShare = (TextView) ViewBindings.findChildViewById(view, 2131363759);
                        if (btnShare != null) {
                            return new QrcodeDetailBinding((LinearLayout) view, llMain, qrCodeImg, frAmin, btnShare);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // getSerializable returns null for a missing key; a value of another type would fail the
        // cast with a ClassCastException.
        this.brewData = (BrewDataDetailBean) bundle.getSerializable("BrewDataDetailBean");
        if (brewData != null) {
            shareUrl = brewData.getShareUrl();
        }
        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        if (!TextUtils.isEmpty(shareUrl)) {
            // The logo bitmap is handed to the creator together with the URL, so the QR image
            // shows the logo.
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.kengi_logo);
            QRCodeCreator.QRCodeCreateThread qrCodeCreateThread = new QRCodeCreator.QRCodeCreateThread(this, shareUrl, null, logo, new QRCodeCreator.QRCodeCreateFinishHandler() {
                @Override
                public void onQRCodeCreate(Bitmap bitmap, String filePath) {
                    // A null bitmap leaves the image view unchanged, and the returned file path is
                    // not used.
                    if (bitmap != null) {
                        viewBinding.qrCodeImg.setImageBitmap(bitmap);
                    }
                }
            });
            qrCodeCreateThread.execute();
        }
    }

    @Override
    public final void initWidget() {
        // Everything scales from the screen width with integer division; at 1080 px the margins
        // are 135, the frame 540 and the code 540 * 4 / 9 = 240.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The casts require llMain to sit in a LinearLayout, and frAmin and qrCodeImg in a
        // FrameLayout; any other parent throws ClassCastException.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) viewBinding.llMain.getLayoutParams();
        llParams.topMargin = llParams.bottomMargin = screenWidth/8;
        viewBinding.llMain.setLayoutParams(llParams);

        FrameLayout.LayoutParams frParams = (FrameLayout.LayoutParams) viewBinding.frAmin.getLayoutParams();
        frParams.height = frParams.width = screenWidth/2;
        viewBinding.frAmin.setLayoutParams(frParams);

        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) viewBinding.qrCodeImg.getLayoutParams();
        logoParams.height = logoParams.width = frParams.width* 4 /9;
        viewBinding.qrCodeImg.setLayoutParams(logoParams);

        viewBinding.btnShare.setOnClickListener(new ActionClickListener(this, 1));
    }
}

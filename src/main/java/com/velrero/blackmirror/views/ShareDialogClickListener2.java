/*
 * Handles the buttons of CommonSharePublishDialog. Kinds 0 to 2 set a display mode and call
 * refreshMode, 3 saves the captured card as an image file, 4 shares it to a WeChat chat and any
 * higher kind shares it to WeChat Moments. Saving and sharing both read the same shareContent
 * capture.
 */
package com.velrero.blackmirror.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareDialogClickListener2 implements View.OnClickListener {
    // kind: 0/1/2 切换到展示模式 1/3/2，3=保存图片，4=分享到微信，5=分享到朋友圈
    public final int kind;
    public final CommonSharePublishDialog dialog;

    public ShareDialogClickListener2(CommonSharePublishDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CommonSharePublishDialog d = this.dialog;
        switch (kind) {
            // Icon kinds do not match mode numbers: kind 1 opens the gallery pick (mode 3) and
            // kind 2 shows the chart (mode 2).
            case 0: d.mode = 1; d.refreshMode(); break;
            case 1: d.mode = 3; d.refreshMode(); break;            // pickImage
            case 2: d.mode = 2; d.refreshMode(); break;
            case 3: savePublishImageLocally(d); break;             // saveImage
            case 4: d.shareToWeixin(0); break;                     // weixin
            default: d.shareToWeixin(1); break;                    // weixinCircle
        }
    }

    /**
     * Captures the card and writes it as a PNG to the public Pictures directory, then broadcasts a
     * media-scan request for the file and shows its path. If the card is not laid out yet it only
     * logs and returns, with no toast.
     */
    private static void savePublishImageLocally(CommonSharePublishDialog dialog) {
        Bitmap bitmap = CommonSharePublishDialog.captureViewBitmap(dialog.binding.shareContent);
        if (bitmap == null) {
            LogUtils.loge("CommonSharePublishDialog", "无法获取图片内容");
            return;
        }

        // The name uses the current time in milliseconds, so two saves in the same millisecond
        // write the same file.
        String fileName = "share_image_" + System.currentTimeMillis();
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File imageFile = new File(directory, fileName + ".png");
        // try-with-resources closes the stream on success and on IOException; a write failure
        // shows the failure toast.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // 将Bitmap压缩为PNG格式并写入文件
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileContentUri = Uri.fromFile(imageFile);
            mediaScannerIntent.setData(fileContentUri);
            // The media-scan broadcast lets gallery apps list the new file without waiting for a
            // rescan.
            dialog.shareActivity.sendBroadcast(mediaScannerIntent);
            ToastDialog2.showFormatted(dialog.shareActivity, R.string.save_share_image_success, imageFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastDialog2.showResource(dialog.shareActivity, R.string.save_share_image_failed);
        }
    }
}

/*
 * Handles the storage-permission result by saving a snapshot of the QR page to the public Pictures
 * directory. The file name comes from the brew name and an MD5 of the share URL, so saving the
 * same share again replaces the earlier file. After a successful write it shows a toast and asks
 * the media scanner, by broadcast and by scanFile, to index the picture.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.hjq.permissions.permission.base.IPermission;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ToastDialog2;

import java.io.File;
import java.util.List;

import org.xutils.common.util.MD5;

/**
 * 功    能：保存二维码图片的权限回调
 */
class ShareImagePermissionCallback implements com.hjq.permissions.OnPermissionCallback {

    private final QrcodeDetailActivity qrcodeActivity;

    public ShareImagePermissionCallback(QrcodeDetailActivity qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void onResult(List<IPermission> permissions, List<IPermission> failurePermissions) {
        // No file is written when the activity has no brewData.
        String path = null;
        if (qrcodeActivity.brewData != null) {
            // Built as name_<md5 of shareUrl>.png.
            String fileName = qrcodeActivity.brewData.getName() + "_" + MD5.md5(qrcodeActivity.shareUrl) + ".png";
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES, fileName).getAbsolutePath();
        }
        if (path == null) {
            return;
        }
        // An existing file with the same name is deleted before the new image is written.
        if (new File(path).exists()) {
            FileUtils.deleteFile(path);
        }

        View llMain = qrcodeActivity.viewBinding.llMain;
        // The drawing cache holds the rendered llMain; it is copied with createBitmap before the
        // cache is disabled, because disabling the cache releases the cache bitmap.
        llMain.setDrawingCacheEnabled(true);
        Bitmap cache = llMain.getDrawingCache();
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
        llMain.setDrawingCacheEnabled(false);
        boolean saveResult = false;
        if (bitmap != null) {
            // Written as PNG at quality 100; a null snapshot or a failed write leaves saveResult
            // false, so no toast or scan follows.
            saveResult = Utils.writeToCachePNG(bitmap, path, 100);
        }
        if (saveResult) {
            ToastDialog2.showForCurrent(R.string.pic_save_to_dir);
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            qrcodeActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            MediaScannerConnection.scanFile(qrcodeActivity, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }
}

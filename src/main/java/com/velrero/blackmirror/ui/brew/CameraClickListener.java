/*
 * Click handler for the CameraActivity buttons, with the branch picking the action. Two branches
 * open ShareActivity with the activity's brewData, preset and mode and then finish the camera
 * screen. Branch 0 does this directly. The default branch first deletes the file at one temporary
 * image path and writes a centred 3:4 crop of capturedBitmap to the other path.
 */
package com.velrero.blackmirror.ui.brew;

import android.graphics.Bitmap;
import android.view.View;

import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.ui.share.ShareActivity;

/**
 * 专门用于 CameraActivity 类内部使用的 {@link android.view.View.OnClickListener} 实现类
 */
public final class CameraClickListener implements View.OnClickListener {

    public final int branch;
    public final CameraActivity activity;

    public CameraClickListener(CameraActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CameraActivity activity = this.activity;
        switch (branch) {
            case 0:
                ShareActivity.start5(activity, activity.brewData, activity.preset, activity.mode);
                activity.finish();
                break;
            case 1:
                CameraActivity.toggleFlash(activity);
                break;
            case 2:
                activity.galleryLauncher.launch("image/*");
                break;
            case 3:
                CameraActivity.switchCamera(activity);
                break;
            case 4:
                CameraActivity.resumeCameraPreview(activity);
                break;
            default:
                FileUtils.deleteFile(FileUtils.getTempBrewImgPath(activity, false));
                String tempBrewImgCropPath = FileUtils.getTempBrewImgPath(activity, true);
                Bitmap bitmap = activity.capturedBitmap;
                // With no captured bitmap, nothing is written, but the share screen still opens.
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Crops to a 3:4 width-to-height frame centred in the bitmap. A wider frame
                    // keeps full height and narrows the width: 1080x1080 has ratio 1 > 0.75, so
                    // the crop is round(1080*0.75)=810 wide at x offset 135. A taller frame keeps
                    // full width: 1080x1920 gives a height of round(1080/0.75)=1440 at y offset
                    // 240.
                    float f = 3.0f / 4.0f;
                    float f2 = (float) width / height;
                    int round = f2 > f ? Math.round(height * f) : width;
                    int round2 = f2 > f ? height : Math.round(width / f);
                    // Clamping keeps the crop no larger than the bitmap, so the offsets below are
                    // never negative.
                    int min = Math.min(round, width);
                    int min2 = Math.min(round2, height);
                    FileUtils.writeToCacheJPEG(
                            Bitmap.createBitmap(bitmap, (width - min) / 2, (height - min2) / 2, min, min2),
                            tempBrewImgCropPath);
                }
                ShareActivity.start5(activity, activity.brewData, activity.preset, activity.mode);
                activity.finish();
                break;
        }
    }
}

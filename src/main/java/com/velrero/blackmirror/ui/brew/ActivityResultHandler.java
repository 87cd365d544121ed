/*
 * One object acts as an activity-result callback for BeanSelectActivity and CameraActivity, and as
 * the open listener of the landscape dashboard hint dialog in BrewingActivity. For results, the
 * branch picks the path and the cast target. onOpen ignores the branch and always treats the
 * stored activity as a BrewingActivity.
 */
package com.velrero.blackmirror.ui.brew;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.views.LandscapeDashboardHintDialog$OnOpenListener;

/**
 * 这里是专门用于一个 Activity 结果回调的实现类，实现了 ActivityResultCallback、
 * LandscapeDashboardHintDialog$OnOpenListener 两类接口
 */
public final class ActivityResultHandler implements LandscapeDashboardHintDialog$OnOpenListener, ActivityResultCallback {

    public final int branch;
    public final AppCompatActivity activity;

    public ActivityResultHandler(AppCompatActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object arg) {
        AppCompatActivity activity = this.activity;
        switch (branch) {
            case 1:
                ActivityResult result = (ActivityResult) arg;
                BeanSelectActivity beanSelectActivity = (BeanSelectActivity) activity;
                // -1 is Activity.RESULT_OK. Any other result code, or a null viewModel, skips the
                // sync.
                if (result.getResultCode() == -1 && beanSelectActivity.viewModel != null)
                    beanSelectActivity.viewModel.synchronize(false);
                break;
            default:
                // Any branch other than 1 takes the result as a Uri and hands it to the camera
                // activity's gallery handler.
                CameraActivity.onGalleryResult(((CameraActivity) activity), (Uri) arg);
                break;
        }
    }

    @Override
    public void onOpen() {
        BrewingActivity brewingActivity = ((BrewingActivity) this.activity);
        // The ratio-open request is sent only when dashboard mode is supported. Its write result
        // is handled by a RatioEnabledWriteCallback bound to the same activity.
        if (brewingActivity.isDashboardModeSupported()) {
            BleCommands.sendRatioOpenRequest(new RatioEnabledWriteCallback(brewingActivity));
        }
    }
}

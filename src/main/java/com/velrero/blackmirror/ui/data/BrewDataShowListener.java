package com.velrero.blackmirror.ui.data;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.WriteResultBean;
import com.velrero.blackmirror.brew.controller.BrewEntryCoordinator$Scheduler;
import com.velrero.blackmirror.brew.controller.BrewEntryCoordinator$PowderControlStateProvider;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.views.CommoShareBrewDataToSocialDialog;
import com.velrero.blackmirror.views.CommonBottomFilterCupWeightDialog;
import com.velrero.blackmirror.views.CommonBottomGrindValueInputDialog;
import com.velrero.blackmirror.views.CommonBottomRatioSelectDialog;
import com.velrero.blackmirror.views.CommonBottomTemperatureSelectDialog;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

/**
 * One adapter for many callbacks. Type only matters in onSelect and onInput(float), and every
 * other method ignores it. The click listener creates it with 4 for water ratio, 6 for liquid
 * ratio, 5 for filter cup, 7 for temperature, 3 for grind and 2 for share count.
 */
public final class BrewDataShowListener implements
        LeftPopupHelper.OnItemClickListener,
        CommentRepository.OnCommentCountLoadedListener,
        CommoShareBrewDataToSocialDialog.OnShareCountIncreasedListener,
        CommonBottomGrindValueInputDialog.OnInputGrindListener,
        CommonBottomRatioSelectDialog.OnSelectRatioListener,
        CommonBottomFilterCupWeightDialog.OnInputGrindListener,
        CommonBottomTemperatureSelectDialog.OnInputTemperatureListener,
        BrewEntryCoordinator$Scheduler,
        BrewEntryCoordinator$PowderControlStateProvider,
        ActivityResultCallback {
    public final int type;
    public final BrewDataShowNewActivity activity;

    public BrewDataShowListener(BrewDataShowNewActivity activity, int kind) {
        this.type = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int i, String title) {
        BrewDataShowNewActivity activity = this.activity;
        // i is the popup position: 0 shares, 1 deletes after confirmation and 2 publishes. Any
        // other position does nothing.
        if (i == 0) {
            // The work id is copied onto brewData before it goes to ShareActivity.
            activity.brewData.setId(activity.workId);
            ShareActivity.start5(activity, activity.brewData, activity.brewPreset, 1);
        } else if (i == 1) {
            new ConfirmDialog2(activity, null, activity.getString(R.string.engine_work_delete_hint), activity.getString(R.string.common_cancel), null, activity.getString(R.string.common_confirm),
                    new DeleteBrewDialogListener(activity), 0).show();
        } else if (i == 2) {
            // Publishing asks for confirmation only for unpublished work. Published work gets a
            // toast.
            if (!activity.brewData.getIs_publish()) {
                new ConfirmDialog2(activity, null, activity.getString(R.string.bdv_work_publish_hint), activity.getString(R.string.common_cancel), null, activity.getString(R.string.common_confirm),
                        new UploadBrewDialogListener(activity), 0).show();
            } else {
                ToastDialog2.showForCurrent(R.string.bdv_is_published);
            }
        }
    }

    @Override
    public final void onSelect(float ratio) {
        // Only 4 means water ratio. Every other type, such as 6, goes to the liquid ratio.
        switch (type) {
            case 4:
                BrewDataShowNewActivity.applyPowderWaterRatio(activity, ratio);
                return;
            default:
                BrewDataShowNewActivity.applyPowderLiquidRatio(activity, ratio);
                return;
        }
    }

    @Override
    public final void onInput(float value) {
        // Only 5 means filter cup weight. Every other type, such as 7, goes to water temperature.
        switch (type) {
            case 5:
                BrewDataShowNewActivity.applyFilterCupWeight(activity, value);
                return;
            default:
                BrewDataShowNewActivity.applyWaterTemperature(activity, value);
                return;
        }
    }

    @Override
    public void onCountLoaded(int count) {
        activity.commentsCount = count;
        activity.updateCommentCounts();
    }

    @Override
    public void onShareCountIncreased(int newCount) {
        BrewDataShowNewActivity.updateShareCount(activity, newCount);
    }

    @Override
    public void onActivityResult(Object result) {
        BrewDataShowNewActivity.handleActivityResult(activity, (ActivityResult) result);
    }

    @Override
    public void onInput(String value) {
        BrewDataShowNewActivity.applyGrind(activity, value);
    }

    @Override
    public int currentStatus() {
        WriteResultBean value = activity.powderScaleState;
        // Before any scale state has been reported, the status reads as 1.
        return value == null ? 1 : value.status;
    }

    @Override
    public void postDelayed(Runnable action, long delayMillis) {
        BrewDataShowNewActivity.postDelayedTask(activity, action, delayMillis);
    }
}

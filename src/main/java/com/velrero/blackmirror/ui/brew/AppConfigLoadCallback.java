/*
 * Handles the config request that PresetDetailActivity.initData sends when the screen was opened
 * without config being attempted first. On success it stores the first entry and its grinder list
 * on the activity and redraws the preset. On error it closes the loading dialog and shows a toast.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;

import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class AppConfigLoadCallback extends CallbackListener<AppConfigResponse> {
    final PresetDetailActivity activity;

    AppConfigLoadCallback(PresetDetailActivity presetDetailActivity, Context context) {
        super(context);
        this.activity = presetDetailActivity;
    }

    @Override
    public void onError(Throwable ex, boolean onCallback) {
        super.onError(ex, onCallback);
        activity.dismissLoadingDialog();
        // The message shown depends on whether a network is available at the moment of the error.
        ToastDialog2.showForCurrent(Utils.isNetworkAvailable(activity) ? 2131952635 : 2131952638);
    }


    @Override
    public void onSuccess(AppConfigResponse configData) {
        if (null != configData && configData.isSuccess()) {
            // An unsuccessful or empty response changes nothing, so the screen keeps running
            // without config data.
            if (!configData.getData().isEmpty()) {
                activity.configData = (AppConfigResponse.ConfigData) configData.getData().get(0);
                // grinders comes from the same entry as configData, so the two fields stay in
                // step. renderPreset then draws the config-dependent labels.
                activity.grinders = activity.configData.getGrinders();
                activity.renderPreset();
            }
        }
    }
}

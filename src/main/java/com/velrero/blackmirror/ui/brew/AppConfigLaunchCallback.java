/*
 * Fetches the app configuration before opening the preset detail screen, and opens the screen
 * whether the request succeeds or fails. When a response arrives, the screen gets its first
 * configuration entry. PresetDetailActivity.launch marks the config as loaded, so the opened
 * screen does not request it again.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;

import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;

class AppConfigLaunchCallback extends CallbackListener<AppConfigResponse> {
    final Context context;
    final PresetBean presetBean;
    final int mode;

    /**
     * The first context goes to the base listener. The second is the context that launch starts
     * the activity from.
     */
    public AppConfigLaunchCallback(Context context, Context context1, PresetBean presetBean, int mode) {
        super(context);
        this.context = context1;
        this.presetBean = presetBean;
        this.mode = mode;
    }

    @Override
    public void onError(Throwable ex, boolean onCallback) {
        super.onError(ex, onCallback);
        // A failed request still opens the screen with a null config. initData then shows a toast
        // instead of sending a new request.
        PresetDetailActivity.launch(context, presetBean, mode, null);
    }

    @Override
    public void onSuccess(AppConfigResponse response) {
        AppConfigResponse.ConfigData configData = null;
        // A null, unsuccessful or empty response leaves configData null, which leads to the same
        // result as an error.
        if (null != response && response.isSuccess() && null != response.getData() && !response.getData().isEmpty()) {
            configData = (AppConfigResponse.ConfigData) response.getData().get(0);
        }
        PresetDetailActivity.launch(context, presetBean, mode, configData);
    }
}

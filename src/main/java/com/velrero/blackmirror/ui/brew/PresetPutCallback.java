/*
 * Handles the response to updating an existing preset on the server. savePreset captures and
 * passes in a snapshot of the saved preset, flags for which ratios differ from their opening
 * values, the token used for the save, and whether ratio syncing applies. On success, and on
 * errors that are not HTTP errors or are HTTP 500 and above, it hands these to
 * PresetDetailActivity.syncRatio. A successful result also posts the change on EventBus.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import org.xutils.ex.HttpException;

import org.greenrobot.eventbus.EventBus;

class PresetPutCallback extends CallbackListener<BaseBean> {

    final PresetDetailActivity activity;
    /**
     * Clone made in savePreset, so edits made on the screen afterwards do not change what
     * syncRatio records.
     */
    final PresetBean savedPreset;
    final boolean waterRatioChanged;
    final boolean liquidRatioChanged;
    final String saveToken;
    final boolean syncRatios;

    public PresetPutCallback(PresetDetailActivity presetDetailActivity, Context context, PresetBean preset, boolean rc1, boolean rc2, String oldToken, boolean ratios) {
        super(context);
        activity = presetDetailActivity;
        savedPreset = preset;
        waterRatioChanged = rc1;
        liquidRatioChanged = rc2;
        saveToken = oldToken;
        syncRatios = ratios;
    }

    @Override
    public void onError(Throwable ex, boolean onCallback) {
        super.onError(ex, onCallback);
        // 网络错误不连带设备报错
        if(!(ex instanceof HttpException) || ((HttpException) ex).getCode() >= 500) {
            PresetDetailActivity.syncRatio(activity, savedPreset, waterRatioChanged, liquidRatioChanged, saveToken, syncRatios);
        }
        if (!Utils.isNetworkAvailable(activity)) {
            ToastDialog2.showForCurrent(2131952638);
        }
    }

    @Override
    public void onSuccess(BaseBean result) {
        if (null != result && result.isSuccess()) {
            // Ratios are recorded before the event is posted. An unsuccessful result does neither.
            PresetDetailActivity.syncRatio(activity, savedPreset, waterRatioChanged, liquidRatioChanged, saveToken, syncRatios);
            EventBus.getDefault().post(new MessageBean("\u9884\u8bbe\u8be6\u60c5\u91cc\u6dfb\u52a0\u6216\u4fee\u6539\u9884\u8bbe", activity.presetBean));
        }
    }
}

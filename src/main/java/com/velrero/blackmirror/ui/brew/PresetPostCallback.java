/*
 * Handles the response to adding a preset on the server. A successful result posts an EventBus
 * message carrying the activity's current preset. A failed result shows the server's message. No
 * ratio drafts are recorded on this path.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import org.greenrobot.eventbus.EventBus;

class PresetPostCallback extends CallbackListener<BaseBean> {
    final PresetDetailActivity activity;

    PresetPostCallback(PresetDetailActivity presetDetailActivity, Context context) {
        super(context);
        this.activity = presetDetailActivity;
    }

    @Override
    public void onError(Throwable ex, boolean onCallback) {
        super.onError(ex, onCallback);
        // When a network is available, the error is handled only by super.onError.
        if (!Utils.isNetworkAvailable(activity)) {
            ToastDialog2.showForCurrent(2131952638);
        }
    }

    @Override
    public void onSuccess(BaseBean result) {
        LogUtils.logi(PresetDetailActivity.tagOf(activity), "add preset");
        if (null != result && result.isSuccess()) {
            // The message carries activity.presetBean itself, so subscribers see its current state
            // rather than a snapshot.
            EventBus.getDefault().post(new MessageBean("\u9884\u8bbe\u8be6\u60c5\u91cc\u6dfb\u52a0\u6216\u4fee\u6539\u9884\u8bbe", activity.presetBean));
        } else if (null != result) {
            // A null result produces neither the event nor a message.
            ToastDialog2.showMessage(getContext(), result.getMessage());
        }
    }
}

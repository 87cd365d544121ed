/*
 * Handles the server reply after a preset is added. On success it reloads the presets for brewType
 * through loadPresets(brewType, true), logs the result and posts presetBean in an EventBus
 * MessageBean so listeners can refresh. A refused request logs the failure and shows the server
 * message using the callback's own context.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;

class BrewDataShowNewActivity$28 extends CallbackListener<BaseBean> {
    final BrewDataShowNewActivity owner;
    final String brewType;
    final PresetBean presetBean;

    public BrewDataShowNewActivity$28(final BrewDataShowNewActivity owner, final Context context, final String brewType, final PresetBean presetBean) {
        super(context);
        this.owner = owner;
        this.brewType = brewType;
        this.presetBean = presetBean;
    }

    @Override
    public void onSuccess(final BaseBean data) {
        // A null reply matches neither branch, so nothing is logged, reloaded or shown.
        if (data != null && data.isSuccess()) {
            this.owner.loadPresets(this.brewType, true);
            LogUtils.logi(BrewDataShowNewActivity.tagOf(this.owner), "addPresetToServer ok");
            EventBus.getDefault().post(new MessageBean("\u9884\u8bbe\u5217\u8868\u4e2d\u6709\u66f4\u65b0", this.presetBean));
        }
        else if (data != null) {
            LogUtils.logi(BrewDataShowNewActivity.tagOf(this.owner), "addPresetToServer fail");
            ToastDialog2.showMessage(this.getContext(), data.getMessage());
        }
    }
}

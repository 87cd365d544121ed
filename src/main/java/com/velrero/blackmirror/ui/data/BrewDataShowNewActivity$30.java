/*
 * Builds PresetBean objects from the paged preset list the server returned, skipping entries that
 * Utils.loadPresetFromWebData turns into null. An empty result is replaced by the default preset
 * for brewType. Only for the hand type is currentPreset set from the list. renderPreset then
 * redraws the preset after every successful reply.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.PresetDataBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.ArrayList;
import java.util.List;

class BrewDataShowNewActivity$30 extends CallbackListener<BaseDataBean<PageDataBean<List<PresetDataBean>>>> {
    final BrewDataShowNewActivity owner;
    final String brewType;

    public BrewDataShowNewActivity$30(final BrewDataShowNewActivity owner, final Context context, final boolean b, final String brewType) {
        super(context, b);
        this.owner = owner;
        this.brewType = brewType;
    }

    @Override
    public void onError(final Throwable t, final boolean b) {
        super.onError(t, b);
    }

    @Override
    public void onSuccess(final BaseDataBean<PageDataBean<List<PresetDataBean>>> baseDataBean) {
        // A null reply, a refused reply, a missing page or a missing list each go to the failure
        // branch, which logs and shows a string resource.
        if (baseDataBean != null && baseDataBean.isSuccess() && baseDataBean.getData() != null && baseDataBean.getData().getData() != null) {
            // The value "hand" maps to 1 and any other value, null included, maps to 2. For
            // example, brewType "hand" gives 1, so the active-preset search runs.
            final int brew_machine_type = "hand".equals(this.brewType) ? 1 : 2;
            final ArrayList<PresetBean> list = new ArrayList<>();
            for (final PresetDataBean presetDataBean : baseDataBean.getData().getData()) {
                final PresetBean loadPresetFromWebData = Utils.loadPresetFromWebData(presetDataBean);
                if (loadPresetFromWebData != null) {
                    list.add(loadPresetFromWebData);
                }
            }
            if (list.isEmpty()) {
                list.add(Utils.getDefaultPreset(this.brewType));
            }
            if (brew_machine_type == 1) {
                // When findActivePreset returns null, currentPreset falls back to a fresh default
                // preset, not to the list's first entry.
                this.owner.currentPreset = BrewDataShowNewActivity.findActivePreset(list);
                if (this.owner.currentPreset == null) {
                    this.owner.currentPreset = Utils.getDefaultPreset(this.brewType);
                }
            }
            // For types other than hand, currentPreset keeps its previous value when rendered.
            this.owner.renderPreset();
        }
        else {
            LogUtils.log(BrewDataShowNewActivity.tagOf(this.owner), "\u83b7\u53d6\u9884\u8bbe\u6570\u636e\u5931\u8d25");
            final BrewDataShowNewActivity owner = this.owner;
            ToastDialog2.showMessage((Context)owner, owner.getString(2131952635));
        }
    }
}

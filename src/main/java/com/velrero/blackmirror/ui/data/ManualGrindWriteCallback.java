package com.velrero.blackmirror.ui.data;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.brew.BrewingActivity;
import com.velrero.blackmirror.views.ToastDialog2;

/**
 * BLE write callback for a manually set weight. On success it starts brewing with the weight
 * captured at construction.
 */
class ManualGrindWriteCallback extends com.clj.fastble.callback.BleWriteCallback {

    final BrewDataShowNewActivity outer;
    final float coffeeWeight;
    public ManualGrindWriteCallback(BrewDataShowNewActivity outer, float coffeeWeight) {
        this.outer = outer;
        this.coffeeWeight = coffeeWeight;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log(BrewDataShowNewActivity.tagForGrind(outer), "手动设置粉重成功");
        // mode is written just below, so a missing preset is created first to avoid a null
        // dereference.
        if (outer.currentPreset == null) {
            outer.currentPreset = new PresetBean();
        }
        outer.currentPreset.mode = 1;
        outer.brewLaunched = true;
        outer.showProgressDialog();
        BrewDataShowNewActivity outer = this.outer;
        BrewingActivity.startBrewing(outer, coffeeWeight, outer.currentPreset, outer.brewData, true,
                null, outer.beanId, outer.beanRemainWeight, outer.coffeeBean);

    }

    @Override
    public void onWriteFailure(BleException exception) {
        // On failure only a toast with the BLE error description appears. No brew starts and
        // currentPreset is untouched.
        ToastDialog2.showFormatted(outer, 2131952907, exception.getDescription());
    }
}

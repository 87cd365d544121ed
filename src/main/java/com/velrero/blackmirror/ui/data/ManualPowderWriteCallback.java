package com.velrero.blackmirror.ui.data;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.brew.BrewingActivity;
import com.velrero.blackmirror.views.ToastDialog2;

/**
 * 蓝牙写入回调:写入成功后以当前粉重开始冲煮
 */
class ManualPowderWriteCallback extends com.clj.fastble.callback.BleWriteCallback{

    final BrewDataShowNewActivity outer;

    public ManualPowderWriteCallback(BrewDataShowNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Creates a preset when none exists so mode can be set to 1 before brewing starts.
        if (outer.currentPreset == null) {
            outer.currentPreset = new PresetBean();
        }
        outer.currentPreset.mode = 1;
        outer.brewLaunched = true;
        outer.showProgressDialog();
        BrewDataShowNewActivity outer = this.outer;
        // The weight is read from the activity when the write succeeds, not when the write was
        // sent.
        BrewingActivity.startBrewing(outer, outer.getCurrentPowderWeight(), outer.currentPreset, outer.brewData, true,
                null, outer.beanId, outer.beanRemainWeight, outer.coffeeBean);
    }

    @Override
    public void onWriteFailure(BleException exception) {
          // On failure only a toast appears. No preset or brew state changes.
          ToastDialog2.showFormatted(outer, 2131952906, exception.getDescription());
    }
}

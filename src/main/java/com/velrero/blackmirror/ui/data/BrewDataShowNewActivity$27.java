package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.db.PresetBean;

import com.velrero.blackmirror.ble.BleDefaultWriteCallback;

/**
 * Writes the coffee weight to the scale once the preceding write succeeds. The captured weight,
 * preset and source are passed to the next step.
 */
class BrewDataShowNewActivity$27 extends BleDefaultWriteCallback {
    final BrewDataShowNewActivity owner;
    final float coffeeWeight;
    final PresetBean preset;
    final boolean isFromApp;

    public BrewDataShowNewActivity$27(final BrewDataShowNewActivity owner, final float coffeeWeight, final PresetBean preset, final boolean isFromApp) {
        super();
        this.owner = owner;
        this.coffeeWeight = coffeeWeight;
        this.preset = preset;
        this.isFromApp = isFromApp;
    }

    @Override
    public void onWriteSuccess(final int n, final int n2, final byte[] array) {
        LogUtils.log(BrewDataShowNewActivity.tagForWeight(this.owner), "basic3 \u8bbe\u7c89\u91cd\u5230\u79e4\uff1a" + this.coffeeWeight);
        final float coffeeWeight = this.coffeeWeight;
        final BrewDataShowNewActivity$27$1 weightSetCallback = new BrewDataShowNewActivity$27$1((BrewDataShowNewActivity$27)this);
        // Command 4 carries the weight as encoded by encodeWeight. Its success callback updates
        // the footer and starts brewing.
        BleCommands.sendCommand(4, BleCommands.encodeWeight(coffeeWeight), (BleDefaultWriteCallback)weightSetCallback, false);
    }
}

/*
 * Starts a two-write chain once the write it was passed to succeeds. It sends command 8 with
 * payload {2, WAIT_BREW stage} and hands itself to BrewDataShowNewActivity$26$1. When that write
 * succeeds, the chain waits 500 ms and calls enterBrewing.
 */
package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.db.PresetBean;

import com.velrero.blackmirror.ble.BleDefaultWriteCallback;

class BrewDataShowNewActivity$26 extends BleDefaultWriteCallback {
    /**
     * The owner and the three values are held from construction, so the later steps read the
     * weight, preset and flag from when brewing was requested.
     */
    final BrewDataShowNewActivity owner;
    final float coffeeWeight;
    final PresetBean preset;
    final boolean isFromApp;

    public BrewDataShowNewActivity$26(final BrewDataShowNewActivity owner, final float coffeeWeight, final PresetBean preset, final boolean isFromApp) {
        super();
        this.owner = owner;
        this.coffeeWeight = coffeeWeight;
        this.preset = preset;
        this.isFromApp = isFromApp;
    }

    @Override
    public void onWriteSuccess(final int n, final int n2, final byte[] array) {
        // switch the device to the wait-brew stage before launching brewing
        BleCommands.sendCommand(8, new byte[]{2, (byte)BrewModeStageBean.WAIT_BREW.stage}, (BleDefaultWriteCallback)new BrewDataShowNewActivity$26$1((BrewDataShowNewActivity$26)this), false);
    }
}

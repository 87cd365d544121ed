/*
 * Waits for the wait-brew stage write to succeed, then schedules BrewDataShowNewActivity$26$1$1 on
 * a new Handler 500 ms later. A failed write gets only the inherited BleDefaultWriteCallback
 * handling, so brewing is not entered.
 */
package com.velrero.blackmirror.ui.data;

import android.os.Handler;

import com.velrero.blackmirror.ble.BleDefaultWriteCallback;

class BrewDataShowNewActivity$26$1 extends BleDefaultWriteCallback {
    final BrewDataShowNewActivity$26 this$1;

    public BrewDataShowNewActivity$26$1(final BrewDataShowNewActivity$26 this$1) {
        super();
        this.this$1 = this$1;
    }

    @Override
    public void onWriteSuccess(final int n, final int n2, final byte[] array) {
        new Handler().postDelayed((Runnable)new BrewDataShowNewActivity$26$1$1((BrewDataShowNewActivity$26$1)this), 500L);
    }
}

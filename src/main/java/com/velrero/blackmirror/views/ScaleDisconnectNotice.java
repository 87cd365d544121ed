/*
 * Runnable that shows a formatted scale-disconnect notice unless the foreground activity takes
 * care of it. It reads the activity ToastDialog2 tracks as current. If that is a BaseActivity
 * whose handlesScaleDisconnectNotice accepts the device address, nothing is shown.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;

import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.ui.BaseActivity;

public final class ScaleDisconnectNotice implements java.lang.Runnable {
    public final java.lang.String deviceAddress;
    public final BleService bleService;
    public final java.lang.String noticeText;

    public ScaleDisconnectNotice(java.lang.String deviceAddress, BleService bleService, java.lang.String noticeText) {
        this.deviceAddress = deviceAddress;
        this.bleService = bleService;
        this.noticeText = noticeText;
    }

    @Override
    public final void run() {
        java.lang.String deviceAddress = this.deviceAddress;
        BleService bleService = this.bleService;
        java.lang.String noticeText = this.noticeText;
        // The weak reference may yield null. Null fails the instanceof test, so the notice is
        // shown.
        Activity currentActivity = (Activity) ToastDialog2.currentActivity.get();
        if (currentActivity instanceof BaseActivity && ((BaseActivity) currentActivity).handlesScaleDisconnectNotice(deviceAddress)) {
            return;
        }
        // If the service's context chain does not reach an Activity, showMessage falls back to the
        // current activity, and shows nothing when there is none.
        ToastDialog2.showFormatted(bleService, 2131952098, noticeText);
    }
}

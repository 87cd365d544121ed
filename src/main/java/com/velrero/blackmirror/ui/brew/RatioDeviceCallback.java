/*
 * One class serves two separate callbacks. It handles the ratio dialog's confirm for a
 * BrewingActivity and a device-loaded callback for a DeviceScanActivity. The constructor's flag
 * feeds both paths, and the stored activity must be of the type that each path casts to.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.db.DeviceRepository$OnDeviceLoadedCallback;
import com.velrero.blackmirror.ui.device.BLEBaseActivity;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.blackmirror.views.LandscapeRatioSelectDialog$Listener;

/**
 * LandscapeRatioSelectDialog$Listener 与 DeviceRepository$OnDeviceLoadedCallback 两个接口的回调实现类
 */
public final class RatioDeviceCallback implements LandscapeRatioSelectDialog$Listener, DeviceRepository$OnDeviceLoadedCallback {

    public final BLEBaseActivity activity;
    public final boolean connecting;

    public RatioDeviceCallback(BLEBaseActivity activity, boolean z) {
        this.activity = activity;
        this.connecting = z;
    }

    @Override
    public void onConfirm(float ratio) {
        BrewingActivity brewingActivity = ((BrewingActivity) this.activity);
        boolean connecting = this.connecting;
        // The new ratio is not applied here. It is passed to runAndSyncStage as a task that calls
        // applyRatioTarget with the captured flag and ratio.
        brewingActivity.runAndSyncStage(() -> BrewingActivity.applyRatioTarget(brewingActivity, connecting, ratio));
    }

    @Override
    public void onDeviceLoaded(DeviceBean deviceBean) {
        DeviceScanActivity deviceScanActivity = (DeviceScanActivity) this.activity;
        // A null device is skipped. Otherwise the device is saved marked as not connected, with
        // its connecting state taken from the flag.
        if (deviceBean != null) {
            deviceBean.setConnecting(this.connecting);
            deviceBean.setIsConnected(false);
            deviceScanActivity.getDeviceStore().saveDevice(deviceBean);
        }
    }
}

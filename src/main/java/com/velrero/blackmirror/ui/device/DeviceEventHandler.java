/*
 * Serves two callbacks with one target and one serializable payload. As a popup item listener, it
 * looks up the picked title in a title-to-value map and sends that value as a brightness command
 * for the details activity's connected device. As a device-load callback, it passes the payload
 * and the loaded row to the scan screen. The interface in use decides what types target and data
 * must have.
 */
package com.velrero.blackmirror.ui.device;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.db.DeviceRepository$OnDeviceLoadedCallback;
import support.CommonUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class DeviceEventHandler implements LeftPopupHelper.OnItemClickListener, DeviceRepository$OnDeviceLoadedCallback {
    public final int kind;
    public final Object target;
    public final Serializable data;

    public DeviceEventHandler(Object target, Serializable data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
    @Override
    public void onItemClick(int itemId, String title) {
        final DeviceDetailsActivity activity = (DeviceDetailsActivity) this.target;
        // Unboxing throws if the title is not a key of the map.
        int value = ((LinkedHashMap<String, Integer>) this.data).get(title);
        // Taps are ignored while a brightness write is in flight or when the value equals the
        // pending one, so repeats send nothing.
        if (activity.brightnessPending || value == activity.pendingBrightness) {
            return;
        }
        if (activity.deviceBean != null && CommonUtils.isDeviceConnected(activity.deviceBean.getDeviceAddress())) {
            // The in-flight flag is set and the controls are updated before the write; the
            // response goes to the callback object.
            activity.brightnessPending = true;
            activity.updateBrightnessEnabled();

            // the value is sent as a single byte, clamped to 0..100
            int clamped = Math.max(0, Math.min(100, value));
            DeviceDetailsActivity$6 onResult = new DeviceDetailsActivity$6(activity);
            // Command 37 carries one byte, so a map value of 150 is sent as 100 and -5 as 0.
            BleCommands.writeCommand(37, new byte[]{(byte) clamped}, onResult, false);
        }
    }
    @Override
    public void onDeviceLoaded(DeviceBean device) {
        // Both kinds hand the stored row to the scan screen's connect-result handler.
        switch (kind) {
            case 1: {
                DeviceBean normalized = (DeviceBean) this.data;
                ((DeviceScanActivity) this.target).handleDeviceConnectResult(normalized, device);
                return;
            }
            default: {
                ((DeviceScanActivity) this.target).handleDeviceConnectResult((DeviceBean) this.data, device);
                return;
            }
        }
    }
}

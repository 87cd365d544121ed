/*
 * Removes one device from the scan screen's list, matching it by address and not by object. It
 * then notifies the adapter of that position and refreshes the scan UI. When the address is
 * absent, the index is negative and nothing changes, so a second run does nothing.
 */
package com.velrero.blackmirror.ui.device;

import com.velrero.blackmirror.bean.DeviceBean;

public final class DeviceRemovalTask implements Runnable {
    public final DeviceScanActivity activity;
    public final DeviceBean device;

    public DeviceRemovalTask(DeviceScanActivity activity, DeviceBean device) {
        this.activity = activity;
        this.device = device;
    }
    @Override
    public final void run() {
        DeviceScanActivity activity = this.activity;
        DeviceBean device = this.device;
        int index = DeviceScanActivity.indexOfAddress(activity.scannedDevices, device.getDeviceAddress());
        if (index >= 0) {
            activity.scannedDevices.remove(index);
            activity.scanAdapter.notifyItemRemoved(index);
            activity.updateScanUi();
        }
    }
}

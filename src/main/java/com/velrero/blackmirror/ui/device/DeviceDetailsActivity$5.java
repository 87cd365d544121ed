/*
 * Callback for the restore-factory write: failure is only logged, while success marks the restore
 * as pending and schedules the bond cleanup 1.5 seconds later, also dropping the device from the
 * BLE service when one is bound.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;

import support.CommonUtils;

class DeviceDetailsActivity$5 extends BleWriteCallback {
    final DeviceDetailsActivity activity;

    public DeviceDetailsActivity$5(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.logi("Ble2025", "恢复出厂指令发送失败: " + exception);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.logi("Ble2025", "恢复出厂指令执行确认成功: " + CommonUtils.bytesToHex(justWrite));
        // restoreFactoryPending lets a later disconnect event or onDestroy start the bond cleanup
        // too, whichever comes first.
        activity.restoreFactoryPending = true;
        // Removing first keeps only one delayed start queued if the success is reported twice.
        activity.uiHandler.removeCallbacks(activity.restoreFinishRunnable);
        activity.uiHandler.postDelayed(activity.restoreFinishRunnable, 1500L);
        // With no bound service only the cleanup is scheduled.
        if (activity.bleService != null) {
            activity.bleService.forgetDevice(activity.deviceBean.getDeviceAddress());
        }
    }
}

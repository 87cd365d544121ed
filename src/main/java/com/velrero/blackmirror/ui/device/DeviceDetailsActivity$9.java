/*
 * Callback for the forget-device write: failure logs through both the tagged logger and the pair
 * trace and shows an error message, while success marks the removal as pending and schedules
 * startBondCleanup 1.5 seconds later, the same arming the restore-factory write callback performs.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.ToastDialog2;

class DeviceDetailsActivity$9 extends BleWriteCallback {
    final DeviceDetailsActivity activity;

    public DeviceDetailsActivity$9(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.loge(DeviceDetailsActivity.getForgetFailLogTag(activity), "forget device failed: " + exception.getDescription());
        // logDebug appends the device address to the message under the pair-trace tag.
        activity.logDebug("forget 0x1A failed: " + exception.getDescription());
        ToastDialog2.showCurrentMessage(activity.getString(2131952263));
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log(DeviceDetailsActivity.getForgetSuccessLogTag(activity), "forget device success");
        activity.logDebug("forget 0x1A GATT write completed");
        activity.restoreFactoryPending = true;
        // Removing any queued run first keeps a single delayed start even if success is reported
        // again.
        activity.uiHandler.removeCallbacks(activity.restoreFinishRunnable);
        activity.uiHandler.postDelayed(activity.restoreFinishRunnable, 1500L);
    }

}

/*
 * Second step of a verified rename: after read command 12 completes, it checks the stored scale
 * device against the activity's device and the expected name, and only on a full match shows the
 * confirmation dialog whose confirm listener applies the name. Any failure or mismatch logs and
 * shows the same message used when the write itself fails.
 */
package com.velrero.blackmirror.ui.device;

import android.app.Dialog;
import android.text.TextUtils;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

class DeviceDetailsActivity$13 extends BleWriteCallback {
    final DeviceDetailsActivity activity;
    final String expectedName;

    public DeviceDetailsActivity$13(DeviceDetailsActivity activity, String expectedName) {
        this.activity = activity;
        this.expectedName = expectedName;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log(DeviceDetailsActivity.getNameVerifyFailLogTag(activity), "设备名称写入后读回失败: " + exception);
        ToastDialog2.showCurrentMessage(activity.getString(2131952506));
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // The check reads the globally stored scale device, not the bytes passed to this method.
        DeviceBean scaleDevice = Utils.getScaleDevice();
        // Rejects when either device is missing, when the addresses differ so the stored scale is
        // not this page's device, or when the stored name is not the one written; TextUtils.equals
        // treats two nulls as equal.
        if (scaleDevice == null
                || activity.deviceBean == null
                || !TextUtils.equals(activity.deviceBean.getDeviceAddress(), scaleDevice.getDeviceAddress())
                || !TextUtils.equals(expectedName, scaleDevice.getDeviceName())) {
            // The actual name is logged as null when no scale device is stored.
            LogUtils.log(DeviceDetailsActivity.getNameVerifyLogTag(activity), "设备名称写入后读回不一致，期望=" + expectedName + "，实际=" + (scaleDevice == null ? null : scaleDevice.getDeviceName()));
            ToastDialog2.showCurrentMessage(activity.getString(2131952506));
            return;
        }
        Dialog alertDialog = new ConfirmDialog2(activity, null,
                activity.getString(2131952507), null,
                new DeviceDetailsDismissListener(5),
                activity.getString(2131952024),
                new DeviceDetailsConfirmListener(activity, expectedName, 1),
                0);
        // Outside touches do not close the dialog, so it ends only through its buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}

/*
 * First step of a verified rename: a failed write logs and shows the rename-failed message, while
 * a successful write logs the sent bytes and issues read command 12, whose callback compares the
 * scale's reported name with deviceName before anything is confirmed or saved.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.ToastDialog2;

import support.CommonUtils;

class DeviceDetailsActivity$12 extends BleWriteCallback {
    final DeviceDetailsActivity activity;
    final String deviceName;

    public DeviceDetailsActivity$12(DeviceDetailsActivity activity, String deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log(DeviceDetailsActivity.getDeviceNameFailLogTag(activity), "发送命令：修改设备名称，失败");
        ToastDialog2.showCurrentMessage(activity.getString(2131952506));
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // bytesToHex renders the bytes actually written, so the log shows the exact frame that was
        // sent.
        LogUtils.log(DeviceDetailsActivity.getDeviceNameWriteLogTag(activity), "发送命令：修改设备名称，成功 ：" + CommonUtils.bytesToHex(justWrite));
        // 写入成功后读回设备名称进行校验
        BleCommands.readCommand(12, new DeviceDetailsActivity$13(activity, deviceName));
    }
}

/*
 * Callback for the standby-time write built by writeStandbyTime: failure only logs, leaving the
 * shown time as it was, while success logs, replaces the activity's config with a fresh object and
 * sends command 22 to read the time back.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.LogUtils;

class DeviceDetailsActivity$14 extends BleWriteCallback {
    final DeviceDetailsActivity activity;

    public DeviceDetailsActivity$14(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log(DeviceDetailsActivity.getStandbyFailLogTag(activity), "发送命令：设置自动关机时间，失败");
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.log(DeviceDetailsActivity.getStandbyWriteLogTag(activity), "发送命令：设置自动关机时间，成功");
        // 重置配置后重新读取自动待机时间
        activity.config = new DeviceConfig();
        // The config replaced just above has dropped every earlier value, not only the standby
        // time, before this read goes out.
        BleCommands.sendCommand(22);
    }
}

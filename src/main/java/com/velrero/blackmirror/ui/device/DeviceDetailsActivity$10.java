/*
 * Write callback for the sound command sent from initWidget: only after the scale acknowledges the
 * write does it record the state in the shared static, persist it and redraw the icon, so a failed
 * write leaves all three untouched.
 */
package com.velrero.blackmirror.ui.device;

import com.velrero.blackmirror.ble.BleDefaultWriteCallback;
import com.velrero.blackmirror.common.SPUtils;

class DeviceDetailsActivity$10 extends BleDefaultWriteCallback {
    final DeviceDetailsActivity activity;
    final int state;

    public DeviceDetailsActivity$10(DeviceDetailsActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        super.onWriteSuccess(current, total, justWrite);
        // 命令发送成功后保存声音状态并刷新图标
        DeviceDetailsActivity.soundState = state;
        // Stored under the same literal key initWidget reads on the next visit to this page.
        SPUtils.setInt(activity, "keySoundState", DeviceDetailsActivity.soundState);
        activity.updateSoundIcon(DeviceDetailsActivity.soundState);
    }
}

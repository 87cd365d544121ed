/*
 * Acts on the result of a permission request for the owning info screen, and does nothing if any
 * permission is denied. When all are granted, it writes command 7 to the saved scale, and that
 * write's success disconnects the scale if it is marked connected. It then opens the firmware
 * upgrade screen with the owner's download URL and version.
 */
package com.velrero.blackmirror.ui.device;

import com.clj.fastble.data.BleDevice;
import com.hjq.permissions.permission.base.IPermission;
import com.velrero.blackmirror.ble.BleDefaultWriteCallback;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.ui.HomeActivity;

import app.ble.BleConfig;
import brew.ble.BleUtils;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

class DeviceInfoPermissionCallback implements OnPermissionCallback {
    final DeviceInfoActivity owner;

    public DeviceInfoPermissionCallback(DeviceInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
        if (deniedList.isEmpty()) {
            // 升级之前断开设备的连接。
            BleDefaultWriteCallback bleDefaultWriteCallback = new BleDefaultWriteCallback() {
                @Override
                public void onWriteSuccess(int command, int result, byte[] data) {
                    // The disconnect waits for this write success and needs the owner's scale to
                    // be saved and marked connected.
                    super.onWriteSuccess(command, result, data);

                    if (owner.deviceBean != null) {
                        if (owner.deviceBean.isConnected()) {
                            BleDevice bleDevice = BleUtils.findDeviceByMac(owner.deviceBean.getDeviceAddress());

                            BleConfig.DEFAULT.disconnect(bleDevice);
                        }
                    }
                }
            };
            if (owner.deviceBean != null) {
                BleUtils.writeCommandWithData(owner.deviceBean.getDeviceAddress(), (byte) 7, null, bleDefaultWriteCallback);
            }

            // The upgrade screen opens right after the write is sent, not after it succeeds, and
            // only when the owner holds a server reply; ActivityStack.finishUtil is then called
            // with HomeActivity.
            if (owner.firmwareBean != null) {
                FirmwareUpgradeActivity.launch(owner, owner.firmwareBean.getDownload_url(), owner.firmwareBean.getVersion(), false);
                ActivityStack.getInstance().finishUtil(HomeActivity.class);
                BaseApplication application = BaseApplication.instance;
            }
        }
    }
}

/*
 * Runs the confirmed choice of device-details dialogs, and each branch dismisses the dialog first.
 * Action 0 sends command 25 with an empty payload. Action 1 deletes the device, choosing a path
 * from connection state, scale type and bond state. Any other action disconnects the scale, saves
 * it as not connected, clears the current scale and closes the screen. Command results go to the
 * callback objects passed to writeCommand.
 */
package com.velrero.blackmirror.ui.device;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;

import brew.ble.BleUtils;
import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.DeviceRepository;
import app.ble.BleConfig;
import app.ble.BleManager;

public final class DeviceDetailsDeleteListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DeviceDetailsActivity activity;

    public DeviceDetailsDeleteListener(DeviceDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean removeBondRequested = false;
        DeviceDetailsActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                BleCommands.writeCommand(25, new byte[0], new DeviceDetailsActivity$5(activity), false);
                return;
            }
            case 1: {
                dialog.dismiss();
                BleManager bleManager = BleConfig.DEFAULT;
                boolean connected = bleManager.hasConnectedDevice(activity.deviceBean.getDeviceAddress());
                // Scale type 0 counts as the legacy scale, which is forgotten locally instead of
                // being sent a command.
                boolean legacyScale = activity.deviceBean.getScaleType() == 0;
                boolean bonded = BleCommands.getBondState4(activity.deviceBean.getDeviceAddress()) == BluetoothDevice.BOND_BONDED;
                activity.logDebug("delete confirmed, connected=" + connected + ", legacy=" + legacyScale
                        + ", bonded=" + bonded);
                // A connected non-legacy scale is sent command 26; this branch does not delete the
                // local record itself, and the result goes to the callback object.
                if (connected && !legacyScale) {
                    BleCommands.writeCommand(26, new byte[0], new DeviceDetailsActivity$9(activity), false);
                    return;
                } else if (legacyScale) {
                    BleService bleService = activity.bleService;
                    if (bleService != null) {
                        bleService.forgetDevice(activity.deviceBean.getDeviceAddress());
                    } else if (connected) {
                        BleDevice mac = BleUtils.findDeviceByMac(activity.deviceBean.getDeviceAddress());
                        if (mac != null) {
                            bleManager.disconnect(mac);
                        }
                        BleUtils.clearCachedDevice(activity.deviceBean.getDeviceAddress());
                    }
                    activity.deleteLocalRecord(false);
                    return;
                } else {
                    // Bond state is read again just before removeBond. The flag passed on is true
                    // only when the device was bonded and removeBond returned false: bonded with
                    // false gives true, and not bonded always gives false.
                    boolean wasBonded = BleCommands.getBondState4(activity.deviceBean.getDeviceAddress()) == BluetoothDevice.BOND_BONDED;
                    removeBondRequested = BleCommands.removeBond(activity.deviceBean.getDeviceAddress());
                    activity.logDebug("delete disconnected device, removeBondRequested=" + removeBondRequested);
                    activity.deleteLocalRecord(wasBonded && !removeBondRequested);
                    return;
                }
            }
            default: {
                dialog.dismiss();
                // New scales disconnect through the service when it exists; otherwise they
                // disconnect through the BLE manager, but only if a device with that address is
                // found.
                if (Utils.isNewScale()) {
                    BleService bleService = activity.bleService;
                    if (bleService != null) {
                        bleService.disconnectManually(activity.deviceBean.getDeviceAddress());
                    } else {
                        BleDevice device = BleUtils.findDeviceByMac(activity.deviceBean.getDeviceAddress());
                        if (device != null) {
                            BleConfig.DEFAULT.disconnect(device);
                        }
                    }
                } else {
                    // Other scales are first marked as manually disconnected on the service, if
                    // present, then disconnected through the BLE manager.
                    LogUtils.log("Ble2025", "断开双秤连接");
                    BleService bleService = activity.bleService;
                    if (bleService != null) {
                        bleService.markManualDisconnect(activity.deviceBean.getDeviceAddress());
                    }
                    BleConfig.DEFAULT.disconnect(BleUtils.findDeviceByMac(activity.deviceBean.getDeviceAddress()));
                }
                // The row is saved as neither connected nor connecting before the current scale is
                // cleared and the screen finishes.
                DeviceRepository mDeviceModel = new DeviceRepository(activity.getApplication());
                activity.deviceBean.setIsConnected(false);
                activity.deviceBean.setConnecting(false);
                mDeviceModel.saveDevice(activity.deviceBean);
                Utils.setScaleDevice(null);
                activity.finish();
                return;
            }
        }
    }
}

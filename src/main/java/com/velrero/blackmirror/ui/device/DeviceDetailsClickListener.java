/*
 * Dispatches clicks on the device details screen, with one listener instance per control, each
 * holding a fixed action code. onClick switches on that code to send a BLE command, open a dialog
 * or menu, start another screen, or finish the activity. Commands go out through
 * BleCommands.sendCommand or BleUtils.writeCommandWithData, each with a DeviceDetailsActivity$N
 * callback built around the same activity, so replies are handled there. Any code without its own
 * case, including negative ones, falls to the default branch and closes the screen.
 */
package com.velrero.blackmirror.ui.device;

import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.ByteUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.ConfirmDialog2;

import brew.ble.BleUtils;

public final class DeviceDetailsClickListener implements View.OnClickListener {
    /**
     * Chosen by whoever creates the listener and never changed, so each instance always runs the
     * same branch of onClick.
     */
    public final int action;
    public final DeviceDetailsActivity activity;

    public DeviceDetailsClickListener(DeviceDetailsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int repeatMeasureCheck;
        DeviceDetailsActivity deviceDetailsActivity = this.activity;
        switch (this.action) {


            // Codes 0 and 1 both send command 6, with a one-byte payload of 0 or 1 respectively,
            // and both reply through DeviceDetailsActivity$7.
            case 0:
                int repeatMEasure = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.getClass();
                BleCommands.sendCommand(6,new byte[]{0},new DeviceDetailsActivity$7(deviceDetailsActivity),false);
                return;
            case 1:
                int repeatMEasureOn = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.getClass();
                BleCommands.sendCommand(6,new byte[]{1},new DeviceDetailsActivity$7(deviceDetailsActivity),false);
                return;
            // Writes command 16 straight to scaleDevice's address through BleUtils, rather than
            // through BleCommands as the other sound commands do.
            case 2:
                int electricSound = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.getClass();
                // Flips the static soundState: 0 becomes 1, and any other value, such as 1 or 2,
                // becomes 0. The new value is both sent as the payload and handed to
                // DeviceDetailsActivity$10.
                int electricSoundToggle = DeviceDetailsActivity.soundState == 0 ? 1 : 0;
                DeviceBean deviceBean = deviceDetailsActivity.scaleDevice;
                // When scaleDevice is null the click is ignored and no command is sent.
                if (deviceBean != null) {
                    BleUtils.writeCommandWithData(deviceBean.getDeviceAddress(), (byte) 16, ByteUtils.byteToBytes((byte) electricSoundToggle), new DeviceDetailsActivity$10(deviceDetailsActivity, electricSoundToggle));
                    return;
                }
                return;
            case 3:
                // Only a soundSwitch of exactly 1 sends 0 on command 7; any other value, including
                // 0, sends 1, so repeated clicks alternate once the reply updates config.
                if (deviceDetailsActivity.config.soundSwitch == 1) {
                    BleCommands.sendCommand(7,new byte[]{(byte) 0},new DeviceDetailsActivity$1(deviceDetailsActivity), false);
                    return;
                } else {
                    BleCommands.sendCommand(7,new byte[]{(byte) 1},new DeviceDetailsActivity$1(deviceDetailsActivity), false);
                    return;
                }
            // Codes 4 and 7 open the same forget dialog, and codes 5 and 6 open the same rename
            // box.
            case 4:
                int forgetScaleDeviceAction = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.showForgetDialog();
                return;
            case 5:
                int changeScaleNameActionMiloo = DeviceDetailsActivity.soundState;
                // The entered name goes to DeviceDetailsResultListener, whose onResult checks it
                // against a UTF-8 byte limit of 14 or 20, depending on the scale type, before
                // sending it.
                deviceDetailsActivity.showInputBoxDialog(deviceDetailsActivity.getString(R.string.scale_diyName), "", "", deviceDetailsActivity.getString(R.string.scale_name_not_empty), new DeviceDetailsResultListener(deviceDetailsActivity, 0), 1, 20);
                return;
            case 6:
                int changeScaleNameAction = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.showInputBoxDialog(deviceDetailsActivity.getString(R.string.scale_diyName), "", "", deviceDetailsActivity.getString(R.string.scale_name_not_empty), new DeviceDetailsResultListener(deviceDetailsActivity, 0), 1, 20);
                return;
            case 7:
                int forgetScaleDeviceActionMiloo = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.showForgetDialog();
                return;
            case 8:
                int handleDeviceDeletionAction = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.getClass();
                // Cancel uses dismiss listener 6, and confirm disconnects through
                // DeviceDetailsDeleteListener action 2.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(deviceDetailsActivity, null, deviceDetailsActivity.getString(R.string.tips_delete_device_2), deviceDetailsActivity.getString(R.string.confirm_dialog_cancel), new DeviceDetailsDismissListener(6), deviceDetailsActivity.getString(R.string.confirm_dialog_ok), new DeviceDetailsDeleteListener(deviceDetailsActivity, 2), 0);
                confirmDialog.show();
                return;
            case 9:
                // The unlink dialog appears only while config.connectState is 1, and in any other
                // state the click does nothing. Both of its buttons use
                // DeviceDetailsDismissListener, with codes 4 and 0.
                if (deviceDetailsActivity.config.connectState == 1) {
                    ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(deviceDetailsActivity, null, deviceDetailsActivity.getString(R.string.scale_unlink_scale_dialog_title), deviceDetailsActivity.getString(R.string.confirm_dialog_cancel), new DeviceDetailsDismissListener(4), deviceDetailsActivity.getString(2131952908), new DeviceDetailsDismissListener(0), 0);
                    confirmDialog2.show();
                    return;
                }
                return;
            case 10:
                // Codes 10 to 13 and 16 delegate to static helpers on DeviceDetailsActivity that
                // take the activity as their argument.
                DeviceDetailsActivity.switchStandbyTimeUp(deviceDetailsActivity);
                return;
            case 11:
                DeviceDetailsActivity.switchStandbyTimeDown(deviceDetailsActivity);
                return;

            case 12:
                DeviceDetailsActivity.showSensitivityMenu(deviceDetailsActivity);
                return;
            case 13:

                DeviceDetailsActivity.showPrecisionMenu(deviceDetailsActivity);
                return;
            case 14:
                repeatMeasureCheck = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.getClass();
                // Cancel goes to DeviceDetailsDismissListener 2 and confirm to
                // DeviceDetailsDeleteListener action 0, whereas the delete dialog of code 8
                // confirms through action 2.
                ConfirmDialog2 confirmDialog3 = new ConfirmDialog2(deviceDetailsActivity, deviceDetailsActivity.getString(R.string.scale_unlink_dialog_title), UIUtils.getString(R.string.scale_unlink_dialog_content), deviceDetailsActivity.getString(R.string.confirm_dialog_cancel), new DeviceDetailsDismissListener(2), deviceDetailsActivity.getString(R.string.confirm_dialog_ok), new DeviceDetailsDeleteListener(deviceDetailsActivity, 0), 0);
                confirmDialog3.show();
                return;
            case 15:
                repeatMeasureCheck = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.getClass();
                Intent intent = new Intent(deviceDetailsActivity, DeviceInfoActivity.class);
                intent.putExtra("isScale",true);
                deviceDetailsActivity.startActivity(intent);
                return;
            case 16:
                DeviceDetailsActivity.showBrightnessPopup(deviceDetailsActivity);
                return;
            // Any other code, for example 17 or -1, finishes the activity.
            default:
                int sensitivityAction = DeviceDetailsActivity.soundState;
                deviceDetailsActivity.finish();
                return;
        }
    }
}

/*
 * Handles a rename write: on success it shows a confirmation dialog carrying the new name, and the
 * static click helpers route that dialog's buttons back here. The confirm path dismisses the
 * dialog and only then calls updateDeviceName, so the local record, stored scale device and title
 * change only when the user confirms; a failed write logs and shows a message instead.
 */
package com.velrero.blackmirror.ui.device;

import android.app.Dialog;
import android.content.DialogInterface;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.ble.BleDefaultWriteCallback;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

class DeviceDetailsActivity$11 extends BleDefaultWriteCallback {
    final DeviceDetailsActivity activity;
    final String deviceName;

    public DeviceDetailsActivity$11(DeviceDetailsActivity activity, String deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    /**
     * Static entry for the dialog's cancel button; it only dismisses, so the name is left
     * unchanged, and the which argument is ignored.
     */
    public static void onCancelClick(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    /**
     * Static entry for the confirm button; it forwards to the given callback instance because
     * confirmDeviceName needs that instance's activity.
     */
    public static void onConfirmClick(DeviceDetailsActivity$11 callback, String name, DialogInterface dialog, int which) {
        callback.confirmDeviceName(name, dialog, which);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmDeviceName(String name, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.updateDeviceName(name);
    }

    @Override
    public void onWriteFailure(BleException exception) {
        LogUtils.log(DeviceDetailsActivity.getDeviceNameLogTag(activity), "发送命令：修改设备名称，失败");
        ToastDialog2.showCurrentMessage(activity.getString(2131952506));
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        super.onWriteSuccess(current, total, justWrite);
        String deviceRename = activity.getString(2131952507);
        // deviceName, captured when this callback was built, is handed to the confirm listener, so
        // the name applied is the one that was written.
        Dialog alertDialog = new ConfirmDialog2(activity, null, deviceRename, null, new DeviceDetailsDismissListener(1), activity.getString(2131952024), new DeviceDetailsConfirmListener(this, deviceName, 0), 0);
        // Touching outside cannot dismiss, so the dialog closes only through one of its buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}

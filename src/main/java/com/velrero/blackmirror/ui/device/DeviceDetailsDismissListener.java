/*
 * Handles the dismissing buttons of device details dialogs. Action 0 dismisses and sends command
 * 11 with an empty payload, and its result goes to a callback object. Action 1 delegates to a
 * static cancel handler without dismissing here. Actions 2 to 5 and any other value only dismiss
 * the dialog.
 */
package com.velrero.blackmirror.ui.device;

import android.content.DialogInterface;

import com.velrero.blackmirror.ble.BleCommands;

public final class DeviceDetailsDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public DeviceDetailsDismissListener(int action) {
        this.action = action;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                BleCommands.writeCommand(11, new byte[0], new DeviceDetailsActivity$8(), false);
                return;
            }
            case 1: {
                DeviceDetailsActivity$11.onCancelClick(dialog, which);
                return;
            }
            case 2: {
                dialog.dismiss();
                return;
            }
            case 3: {
                dialog.dismiss();
                return;
            }
            case 4: {
                dialog.dismiss();
                return;
            }
            case 5: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}

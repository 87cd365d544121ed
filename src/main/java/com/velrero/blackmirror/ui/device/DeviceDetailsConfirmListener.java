/*
 * Handles a dialog's confirm button for device details, using a text value captured when the
 * listener was built. Action 0 passes the target, text, dialog and button to a static confirm
 * handler. Any other action treats the target as the details activity and renames the device with
 * the text.
 */
package com.velrero.blackmirror.ui.device;

import android.content.DialogInterface;

public final class DeviceDetailsConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final String text;

    public DeviceDetailsConfirmListener(Object target, String text, int action) {
        this.action = action;
        this.target = target;
        this.text = text;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.text;
        switch (action) {
            case 0: {
                DeviceDetailsActivity$11.onConfirmClick((DeviceDetailsActivity$11) this.target, name, dialog, which);
                return;
            }
            default: {
                DeviceDetailsActivity activity = (DeviceDetailsActivity) this.target;
                // Dismissed before renaming, so the dialog is closed even if updateDeviceName throws.
                dialog.dismiss();
                activity.updateDeviceName(name);
                return;
            }
        }
    }
}

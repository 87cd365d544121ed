/*
 * Confirms the text typed in a CommonInputBoxDialog. The trimmed input is rendered with the unit
 * into the target dialog's valueView and stored in its value field, and then the input box is
 * dismissed.
 */
package com.velrero.blackmirror.views;

import android.content.DialogInterface;

import com.velrero.blackmirror.common.UIUtils;

public final class InputConfirmListener implements DialogInterface.OnClickListener {
    public final BottomDeviceSelectDialog dialog;
    public final boolean limitLength;
    public final String unit;

    public InputConfirmListener(BottomDeviceSelectDialog bottomDeviceSelectDialog, boolean limitLength, String unit) {
        this.dialog = bottomDeviceSelectDialog;
        this.limitLength = limitLength;
        this.unit = unit;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BottomDeviceSelectDialog bottomDeviceSelectDialog = this.dialog;
        // The dialog passed in must be a CommonInputBoxDialog, or this cast throws.
        String trim = ((CommonInputBoxDialog) dialogInterface).getInputText().trim();
        // With limitLength set, more than 10 characters after trimming shows a toast and keeps the
        // box open; e.g. "  12345678901 " trims to 11 characters and is refused. Empty input is
        // accepted.
        if (this.limitLength && trim.length() > 10) {
            ToastDialog2.showForCurrent(2131952336);
            return;
        }
        UIUtils.renderSingleTag(bottomDeviceSelectDialog.getContext(), trim, bottomDeviceSelectDialog.valueView, this.unit);
        bottomDeviceSelectDialog.value = trim;
        dialogInterface.dismiss();
    }
}

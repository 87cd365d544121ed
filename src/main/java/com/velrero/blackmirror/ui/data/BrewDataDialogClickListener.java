/*
 * Routes a dialog button press back to BrewDataShowNewActivity, using an integer code chosen by
 * whoever builds the dialog. Code 0 serves the confirm button of the scale-not-connected dialog in
 * BrewDataClickListener, and code 1 serves the brew confirmation progress dialog built there.
 */
package com.velrero.blackmirror.ui.data;

import android.content.DialogInterface;

import com.velrero.blackmirror.ui.device.DeviceScanActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class BrewDataDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BrewDataShowNewActivity activity;

    public BrewDataDialogClickListener(BrewDataShowNewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BrewDataShowNewActivity activity = this.activity;
        // 0 opens device scanning and 1 hands the dialog to onConnectDialogDismissed. Any other
        // code starts brewing with the current weight.
        switch (action) {
            case 0:
                ConcurrentHashMap preloadedPayloads = BrewDataShowNewActivity.preloadedPayloads;
                DeviceScanActivity.launch(activity);
                return;
            case 1:
                BrewDataShowNewActivity.onConnectDialogDismissed(activity, dialogInterface);
                return;
            default:
                ConcurrentHashMap preloadedPayloads2 = BrewDataShowNewActivity.preloadedPayloads;
                // Brewing starts before the dialog is dismissed, and the weight is read from
                // getPowderWeightForSimulate at the moment of the press.
                activity.startSimulate(activity.getPowderWeightForSimulate());
                dialogInterface.dismiss();
                return;
        }
    }
}

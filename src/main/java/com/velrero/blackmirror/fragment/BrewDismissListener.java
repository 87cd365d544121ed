/*
 * Clears the scale's weight when a brew dialog closes, then resumes weight updates. If
 * Utils.isDoubleScale() is true the peel-off goes through BleUtils, otherwise through BleCommands.
 * 500 ms later a BrewHomeRunnable with action 2 clears the fragment's suspendWeightUpdates flag.
 */
package com.velrero.blackmirror.fragment;

import android.content.DialogInterface;
import android.os.Handler;

import brew.ble.BleUtils;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.Utils;

public final class BrewDismissListener implements DialogInterface.OnDismissListener {
    public final BrewHomeFragment fragment;

    public BrewDismissListener(BrewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BrewHomeFragment fragment = this.fragment;
        if (Utils.isDoubleScale()) {
            BleUtils.sendPeelOff();
        } else {
            BleCommands.sendPeelOff();
        }
        // Handler() with no argument uses the calling thread's Looper, so this delayed runnable
        // runs on the thread that dismissed the dialog.
        new Handler().postDelayed(new BrewHomeRunnable(fragment, 2), 500L);
    }
}

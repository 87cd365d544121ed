/*
 * Positive-button handler for the brew confirm dialog. It starts a brew with the fragment's
 * current powder weight and the BrewMode mapped from presetMode, passing false as the third
 * argument, and then dismisses the dialog.
 */
package com.velrero.blackmirror.fragment;

import android.content.DialogInterface;

import com.velrero.blackmirror.brew.controller.BrewMode;

public final class ConfirmModeClickListener implements DialogInterface.OnClickListener {
    public final BrewHomeFragment fragment;

    public ConfirmModeClickListener(BrewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BrewHomeFragment fragment = this.fragment;
        fragment.startBrew(fragment.currentPowderWeight(), BrewMode.fromPresetMode(fragment.presetMode), false);
        dialog.dismiss();
    }
}

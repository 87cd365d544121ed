/*
 * Releases the fragment's pendingDialog slot when the help dialog closes. It also resets
 * rememberChoice, but only when the slot still holds this same dialog, so a later dialog's state
 * is left alone.
 */
package com.velrero.blackmirror.fragment;

import android.content.DialogInterface;

import com.velrero.blackmirror.views.EspressoModeHelpDialog;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final BrewHomeFragment fragment;
    public final EspressoModeHelpDialog dialog;

    public DismissClearListener(BrewHomeFragment fragment, EspressoModeHelpDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BrewHomeFragment fragment = this.fragment;
        if (fragment.pendingDialog == this.dialog) {
            fragment.pendingDialog = null;
            fragment.rememberChoice = false;
        }
    }
}

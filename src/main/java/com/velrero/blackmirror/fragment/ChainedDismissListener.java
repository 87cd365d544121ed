/*
 * Handles a dialog's dismissal by first releasing the fragment's activeDialog slot and then
 * forwarding to an optional BrewDismissListener. The slot is cleared only while it still holds
 * this dialog, so a newer dialog stored in the meantime keeps its slot.
 */
package com.velrero.blackmirror.fragment;

import android.content.DialogInterface;

import com.velrero.blackmirror.views.BaseDialog;

public final class ChainedDismissListener implements DialogInterface.OnDismissListener {
    public final BrewHomeFragment fragment;
    public final BaseDialog dialog;
    public final BrewDismissListener next;

    public ChainedDismissListener(BrewHomeFragment fragment, BaseDialog dialog, BrewDismissListener next) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.next = next;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BrewHomeFragment fragment = this.fragment;
        if (fragment.activeDialog == this.dialog) {
            fragment.activeDialog = null;
        }
        if (next != null) {
            // The DialogInterface that was actually dismissed is forwarded, not the stored
            // BaseDialog field.
            next.onDismiss(dialog);
        }
    }
}

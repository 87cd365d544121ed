/*
 * Clears the static GuestPromptDialog.instance on dismiss, but only while it still points to this
 * owner, so a newer prompt's reference is kept.
 */
package com.velrero.blackmirror.views;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final GuestPromptDialog owner;

    public DialogDismissListener(GuestPromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (GuestPromptDialog.instance == this.owner) {
            GuestPromptDialog.instance = null;
        }
    }
}

/*
 * Dispatches clicks from the share sheet by mode: 0 and 1 call shareToWeixin with that same
 * number, while 2 and every other mode dismiss the dialog. ShareBrewDataDialog wires its cancel
 * text and close icon to modes 2 and 3.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class ShareDialogClickListener implements View.OnClickListener {

    public final int mode;

    public final ShareBrewDataDialog dialog;

    public ShareDialogClickListener(ShareBrewDataDialog dialog, int mode) {

        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.shareToWeixin(0);
                return;
            }
            case 1: {
                dialog.shareToWeixin(1);
                return;
            }
            case 2: {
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

/*
 * Maps a click on one of ShareDialog's four areas to an action by code: 0 and 1 start a share with
 * that same index as the target, while 2 and any other code dismiss the dialog.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class ShareDialogClickListener3 implements View.OnClickListener {
    public final int action;
    public final ShareDialog dialog;

    /**
     * The codes match the bindings made in ShareDialog's constructor.
     */
    public ShareDialogClickListener3(ShareDialog shareDialog, int i) {
        this.action = i;
        this.dialog = shareDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.shareToWeChat(0);
                return;
            case 1:
                this.dialog.shareToWeChat(1);
                return;
            case 2:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}

/*
 * Wraps a ToastDialog2 dismiss (action 0) or show (any other action) as a Runnable, so either call
 * can be posted to the main-thread handler.
 */
package com.velrero.blackmirror.views;

public final class DialogActionRunnable implements java.lang.Runnable {

    public final int action;
    public final ToastDialog2 dialog;

    public DialogActionRunnable(ToastDialog2 dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.show();
        }
    }
}

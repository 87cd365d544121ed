/*
 * Runnable whose action depends on kind. Kind 0 posts the full-screen chart's curve states; any
 * other value scrolls a ShareActivity's focused view into view.
 */
package com.velrero.blackmirror.ui.share;

import com.velrero.blackmirror.ui.BaseActivity;

public final class ShareActionRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public ShareActionRunnable(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        // The cast follows kind, so kind 0 needs a CurveFullscreenActivity and any other kind a
        // ShareActivity; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                CurveFullscreenActivity.postCurveToggleEvent((CurveFullscreenActivity) this.activity);
                break;
            default:
                ((ShareActivity) this.activity).scrollFocusedIntoView();
                break;
        }
    }
}

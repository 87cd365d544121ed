/*
 * Asks the share screen to fix its scroll position when a watched view changes size.
 */
package com.velrero.blackmirror.ui.share;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ShareLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ShareActivity activity;

    public ShareLayoutChangeListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        WeakReference weakReference = ShareActivity.currentActivityRef;
        ShareActivity shareActivity = this.activity;
        shareActivity.getClass();
        // Only a change in width or height triggers scheduleScrollFix. A plain move, for example
        // top 0 to 10 with bottom 100 to 110, keeps the height at 100 and is ignored.
        if (bottom - top == oldBottom - oldTop && right - left == oldRight - oldLeft) {
            return;
        }
        shareActivity.scheduleScrollFix();
    }
}

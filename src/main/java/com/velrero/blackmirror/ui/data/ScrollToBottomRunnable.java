/*
 * Delayed scroll that moves the detail view down by 200 dp, unless a direct opening of the comment
 * tab was requested.
 */
package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.common.UIUtils;

class ScrollToBottomRunnable implements Runnable {
    final BrewDataShowNewActivity activity;

    public ScrollToBottomRunnable(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When the comment tab was requested, this small nudge is skipped so it does not work
        // against that scroll.
        if (this.activity.openCommentTabRequested) {
            return;
        }
        // dp2px converts the 200 dp to pixels for the current screen density.
        BrewDataShowNewActivity.bindingOf(this.activity).scrollView.smoothScrollBy(0, UIUtils.dp2px(200.0f));
    }
}

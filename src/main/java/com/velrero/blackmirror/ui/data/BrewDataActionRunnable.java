/*
 * Runs one of several deferred actions on a BrewDataShowNewActivity, picked by the integer code
 * fixed at construction. Code 0 scrolls to the comments with argument 4. Code 1 finishes the
 * activity unless isActivityDead reports it gone. Code 2 asks it to load more on scroll, code 3
 * refreshes the comment spacer, and any other code updates the maximum scroll height.
 */
package com.velrero.blackmirror.ui.data;

import java.util.concurrent.ConcurrentHashMap;

public final class BrewDataActionRunnable implements Runnable {
    public final int action;
    public final BrewDataShowNewActivity activity;

    public BrewDataActionRunnable(BrewDataShowNewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrewDataShowNewActivity activity = this.activity;
        switch (action) {
            case 0:
                ConcurrentHashMap preloadedPayloads = BrewDataShowNewActivity.preloadedPayloads;
                activity.scrollToComments(4);
                return;
            case 1:
                ConcurrentHashMap preloadedPayloads2 = BrewDataShowNewActivity.preloadedPayloads;
                if (!BrewDataShowNewActivity.isActivityDead(activity)) {
                    activity.finish();
                }
                return;
            case 2:
                ConcurrentHashMap preloadedPayloads3 = BrewDataShowNewActivity.preloadedPayloads;
                activity.tryLoadMoreOnScroll();
                return;
            case 3:
                BrewDataShowNewActivity.refreshCommentSpacer(activity);
                return;
            // Codes above 3, and negative codes, all land here.
            default:
                BrewDataShowNewActivity.updateScrollMaxHeight(activity);
                return;
        }
    }
}

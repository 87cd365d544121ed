package com.velrero.blackmirror.ui.data;

/**
 * kind 0 scrolls to the y position given by value. kind 1 retries scrolling to the comments with
 * value - 1 retries left. Any other kind loads the comment page given by value.
 */
public final class BrewDataDelayedTask implements Runnable {
    public final int kind;
    public final BrewDataShowNewActivity activity;
    public final int value;

    public BrewDataDelayedTask(BrewDataShowNewActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        int value = this.value;
        BrewDataShowNewActivity activity = this.activity;
        switch (kind) {
            case 0:
                BrewDataShowNewActivity.scrollCommentsTo(activity, value);
                return;
            case 1:
                // Each retry passes one less, so value 3 calls scrollToComments(2).
                activity.scrollToComments(value - 1);
                return;
            default:
                activity.loadComments(value, false);
                return;
        }
    }
}

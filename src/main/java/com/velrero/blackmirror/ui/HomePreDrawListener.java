/*
 * Pre-draw listener that holds back HomeActivity frames while orientation settles; returning false
 * cancels the pending draw and returning true lets it proceed. Mode 0 serves the portrait return
 * guard. The default mode cancels a frame drawn while the window and configuration orientation
 * values are 1 and 2.
 */
package com.velrero.blackmirror.ui;

import android.view.ViewTreeObserver;

import com.velrero.blackmirror.common.LogUtils;

import java.lang.ref.WeakReference;

public final class HomePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final HomeActivity activity;

    public HomePreDrawListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        HomeActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                if (activity.portraitReturnGuard) {
                    // Every frame is cancelled while the guard is set, including the one on which
                    // decor orientation reaches 1. Settling also cancels the timeout runnable and
                    // removes this listener.
                    if (activity.getDecorOrientation() == 1) {
                        LogUtils.logd(activity.TAG, "brew return portrait guard settled");
                        activity.portraitReturnGuard = false;
                        activity.mainHandler.removeCallbacks(activity.guardTimeoutRunnable);
                        activity.handleOrientationReset();
                        activity.updateLandscapeContainer(activity.dashboardController.getLastStablePhysical());
                        activity.removePortraitPreDrawListener();
                        return false;
                    }
                    return false;
                }
                return true;
            default:
                WeakReference<HomeActivity> current = HomeActivity.currentActivity;
                // For example, window orientation 1 with screenOrientation 2 resets the
                // orientation and skips this frame.
                if (activity.getDecorOrientation() == 1 && activity.screenOrientation == 2) {
                    activity.handleOrientationReset();
                    return false;
                }
                return true;
        }
    }
}

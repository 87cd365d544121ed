/*
 * Runnable holding one of several HomeActivity follow-up tasks, chosen by the mode fixed at
 * construction; each task reads and writes the activity's fields directly. Mode 0 restores a
 * status bar still hidden after portrait has settled. Mode 1 ends the portrait return guard on
 * timeout. Mode 2 reposts the activity's delayedRunnable for the next token check. Mode 4 forwards
 * a changed physical orientation to the dashboard controller. Mode 5 starts a token refresh that
 * carries a mode 2 instance.
 */
package com.velrero.blackmirror.ui;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.TokenRefreshManager;
import com.velrero.blackmirror.ui.brew.dashboard.PhysicalOrientation;

import app.databinding.HomeActivityBinding;

import java.lang.ref.WeakReference;

public final class HomeActivityRunnable implements Runnable {

    public final int mode;
    public final HomeActivity activity;

    public HomeActivityRunnable(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Each check below returns early, so the restore runs only when the activity is
                // resumed, bound, alive and focused, portrait both physically and by window, and
                // its root is shown and laid out with insets in which the status bar is hidden.
                if (!activity.resumed || activity.viewBinding == null) {
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus()) {
                    return;
                }
                if (activity.getPhysicalOrientation() != PhysicalOrientation.PORTRAIT) {
                    return;
                }
                if (activity.getDecorOrientation() != 1) {
                    return;
                }
                View root = ((HomeActivityBinding) activity.viewBinding).root;
                if (!root.isShown() || root.isLayoutRequested()) {
                    return;
                }
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
                if (insets == null) {
                    return;
                }
                // Type mask 1: status bars
                if (insets.isVisible(WindowInsetsCompat.Type.statusBars())) {
                    return;
                }
                // Status bar is still hidden after portrait has settled: restore it as a fallback
                LogUtils.logd(activity.TAG, "\u7ad6\u5c4f\u7a33\u5b9a\u540e\u72b6\u6001\u680f\u4ecd\u9690\u85cf\uff0c\u6267\u884c\u515c\u5e95\u6062\u590d");
                // 1024 is FLAG_FULLSCREEN. It is cleared alongside the insets controller call so
                // that the legacy window flag does not keep the status bar hidden.
                activity.getWindow().clearFlags(1024);
                Window window = activity.getWindow();
                View decorView = activity.getWindow().getDecorView();
                // WindowInsetsControllerCompat picks the controller implementation by SDK level.
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
                controller.show(WindowInsetsCompat.Type.statusBars());
                // Insets handling is reapplied so the layout accounts for the status bar that has
                // just been shown.
                activity.configureWindowInsets();
                activity.applyEdgeToEdgeInsets();
                return;
            case 1:
                // If HomePreDrawListener has already settled the guard, this flag is false and the
                // timeout does nothing.
                if (activity.portraitReturnGuard) {
                    LogUtils.logd(activity.TAG, "brew return portrait guard timed out, window=" + activity.getDecorOrientation() + ", config=" + activity.screenOrientation);
                    activity.portraitReturnGuard = false;
                    activity.removePortraitPreDrawListener();
                    activity.handleOrientationReset();
                    activity.refreshDashboardEnvironment();
                    return;
                }
                return;
            case 2:
                Handler handler = activity.delayedHandler;
                HomeActivityRunnable runnable = activity.delayedRunnable;
                // Any pending copy is removed first, so each run leaves at most one instance
                // queued on this handler.
                handler.removeCallbacks(runnable);
                if (!activity.visibleToUser) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                long delay = com.velrero.blackmirror.common.TokenRefreshManager.getNextCheckDelayMillis();
                // A negative delay ends the cycle; for example, 30000 reposts the runnable after
                // 30 seconds.
                if (delay >= 0L) {
                    handler.postDelayed(runnable, delay);
                    return;
                } else {
                    return;
                }
            case 3: {
                WeakReference<HomeActivity> current = HomeActivity.currentActivity;
                activity.handleOrientationReset();
                return;
            }
            case 4:
                PhysicalOrientation orientation = activity.lastPhysicalOrientation;
                // UNKNOWN readings and repeats of orientationSnapshot are ignored, so the
                // controller hears each change only once.
                if (orientation != PhysicalOrientation.UNKNOWN && orientation != activity.orientationSnapshot) {
                    activity.orientationSnapshot = orientation;
                    activity.dashboardController.onPhysicalOrientationChanged(orientation);
                    return;
                }
                return;
            case 5: {
                WeakReference<HomeActivity> current = HomeActivity.currentActivity;
                TokenRefreshManager.refreshIfNeeded("home", new HomeActivityRunnable(activity, 2));
                return;
            }
            default:
                activity.refreshDashboardEnvironment();
                return;
        }
    }
}

/*
 * Shows a small non-dimming loading tip over a BrewDataShowNewActivity, with a spinning icon that
 * can switch to a done state and then hide itself after two seconds. Delayed show and hide tasks
 * are kept in static fields and run on one shared main-thread Handler, so any instance can cancel
 * them through cancelPendingCallbacks. Dismissal is moved onto the main thread, and it clears the
 * static currentDialog only when that field points at the dismissing instance.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.base.R;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

public final class BrewDataLoadingDialog extends Dialog {

    private static final long DONE_DISPLAY_TIME = 2000;

    /**
     * Static state shared by all instances: currentDialog is cleared in dismiss only by the
     * instance it references, and cancelPendingCallbacks removes the two pending slots together.
     */
    public static BrewDataLoadingDialog currentDialog = null;
    public static long lastShownTime = 0;
    public static TipHideRunnable pendingHideCallback = null;
    public static TipHideRunnable pendingShowCallback = null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final BrewDataShowNewActivity activity;
    public final ImageView spinnerIcon;
    public final ImageView icon;
    public final TextView message;
    /**
     * Turns once every 800 ms about the icon's center, linearly and without end.
     */
    public final RotateAnimation spinAnimation;
    public final TipHideRunnable hideRunnable = new TipHideRunnable(this, 1);

    public BrewDataLoadingDialog(BrewDataShowNewActivity activity) {
        super(activity, com.velrero.base.R.style.Common_FloatingDialog);
        this.activity = activity;
        setOwnerActivity(activity);

        Context dialogContext = ToastDialog2.scaleContext(activity);
        View root = LayoutInflater.from(dialogContext)
                .inflate(com.velrero.base.R.layout.dialog_brew_loading_tip, null);
        setContentView(root);
        AppFontManager.install(root);

        spinnerIcon = root.findViewById(com.velrero.base.R.id.spinnerIcon);
        icon = root.findViewById(R.id.icon);
        message = root.findViewById(R.id.message);

        spinAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(800L);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);

        root.setOnClickListener(new ActionClickListener(this, 3));

        Window w = getWindow();
        if (w != null) {
            // With no dimming plus the non-touch-modal and not-focusable flags, touches outside
            // the tip and all key input go to the window beneath.
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Each task is removed from mainHandler before its slot is nulled. A null slot is skipped, so
     * calling this twice is harmless.
     */
    public static void cancelPendingCallbacks() {
        TipHideRunnable showTask = pendingShowCallback;
        if (showTask != null) {
            mainHandler.removeCallbacks(showTask);
            pendingShowCallback = null;
        }
        TipHideRunnable hideTask = pendingHideCallback;
        if (hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
            pendingHideCallback = null;
        }
    }

    /**
     * Runs the action inline when already on the main looper; otherwise it posts the action to
     * mainHandler to run later.
     */
    public static void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    public final void showDoneAndHide() {
        spinnerIcon.clearAnimation();
        spinnerIcon.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        message.setText(com.velrero.base.R.string.done);
        // Recorded first, so a dismiss or cancelPendingCallbacks before the 2000 ms delay removes
        // the posted hide.
        pendingHideCallback = hideRunnable;
        mainHandler.postDelayed(hideRunnable, DONE_DISPLAY_TIME);
    }

    @Override
    public final void dismiss() {
        // Dismissal has to happen on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, a new TipHideRunnable is posted and nothing else happens here,
            // so the bookkeeping below runs only on the main looper.
            mainHandler.post(new TipHideRunnable(this, 1));
            return;
        }
        if (currentDialog == this) {
            currentDialog = null;
        }
        // Static state is reset before the platform dismissal, so it stays reset even if that call
        // throws; any such exception is swallowed.
        cancelPendingCallbacks();
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}

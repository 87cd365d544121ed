/*
 * Toast-style dialog bound to one activity, shown on the main thread and closed after three
 * seconds or on a tap. Static fields track the single visible toast (current) and the foreground
 * activity (currentActivity). The static show helpers resolve an activity, then either update and
 * restart the visible toast or create a new one. When a finishing activity is destroyed while its
 * toast still has time left, the toast's message, icon and expiry are saved in the pending fields,
 * and a timed callback wipes them at the expiry. Calls to show and dismiss made off the main
 * thread are reposted to the shared handler.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.base.R;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.UIUtils;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeConfig;

public final class ToastDialog2 extends android.app.Dialog {

    /**
     * Main-looper handler shared by every instance for reposting work and for timers.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by scheduleToast to wipe the saved toast once its expiry passes.
     */
    public static final Runnable dismissRunnable = ToastDialog2::clearPending;
    /**
     * The saved toast fields are written together by scheduleToast. clearPending empties the
     * message and activity but leaves the icon and expiry as they were.
     */
    public static String pendingMessage;
    public static int pendingIconRes;
    public static long pendingExpiry;
    public static WeakReference pendingActivity;
    /**
     * While true, onActivityDestroyed does not overwrite the saved toast. scheduleToast sets it
     * and clearPending resets it.
     */
    public static boolean suppressRestore;
    /**
     * Held weakly so a destroyed activity can be collected. A toast shows only while its activity
     * equals this value.
     */
    public volatile static WeakReference currentActivity = new WeakReference(null);
    /**
     * The toast now showing, or null. In dismiss, only the instance it points to clears it.
     */
    public static ToastDialog2 current;

    /**
     * One runnable is reused for every timer, so removeCallbacks can cancel the previous timer.
     */
    public final DialogActionRunnable dismissTask;
    public final Activity activity;
    public final TextView messageView;
    public final ImageView iconView;
    public String message;
    public int iconRes;
    public long expiryTime;

    public ToastDialog2(Context context, int iconRes, String message) {
        super(context, 2132017738);
        this.dismissTask = new DialogActionRunnable(this, 0);
        // -1 differs from 0 and from resource ids, so the first updateContent call always sets the
        // icon and the text width.
        this.iconRes = -1;
        this.activity = findActivity(context);
        if (this.activity != null) {
            setOwnerActivity(this.activity);
        }
        // Inflated through scaleContext, so the layout's dp sizes follow the density computed
        // there.
        View contentView = LayoutInflater.from(scaleContext(context)).inflate(2131558567, null);
        setContentView(contentView);
        AppFontManager.install(contentView);
        this.iconView = (ImageView) contentView.findViewById(R.id.icon);
        this.messageView = (TextView) contentView.findViewById(R.id.message);
        updateContent(iconRes, message);
        contentView.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(2);
            window.addFlags(40);
        }
    }

    /**
     * Cancels the expiry callback and drops the saved message and activity. It runs before a new
     * save and whenever a toast appears.
     */
    public static void clearPending() {
        handler.removeCallbacks(dismissRunnable);
        pendingMessage = null;
        pendingActivity = null;
        suppressRestore = false;
    }

    /**
     * Builds a context whose density makes the screen's shorter side 390 dp, so the toast keeps
     * the same proportions across phones. Example: 1080×2400 gives 1080/390 ≈ 2.77 and densityDpi
     * round(2.77×160) = 443. On large screens a positive AutoSize initial density replaces that
     * value. Font scale is pinned to 1. Without an activity, or with a non-positive size or
     * density, the context is returned unchanged.
     */
    public static Context scaleContext(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return context;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int constrainedWidth = Math.min(screenWidth, screenHeight);
        if (constrainedWidth <= 0) {
            return context;
        }
        float densityScale = constrainedWidth / 390.0f;
        if (support.ScreenAdaptHelper.isLargeScreen()) {
            float initializedDensity = AutoSizeConfig.getInstance().getInitDensity();
            if (initializedDensity > 0.0f) {
                densityScale = initializedDensity;
            }
        }
        if (densityScale <= 0.0f) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.densityDpi = Math.round(densityScale * 160.0f);
        configuration.fontScale = 1.0f;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, 2132017738);
        contextThemeWrapper.applyOverrideConfiguration(configuration);
        return contextThemeWrapper;
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A wrapper whose base is itself
        // ends the loop, and a context that is not a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Object baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext != context) {
                context = (Context) baseContext;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Saves the message as a toast lasting three seconds, with suppressRestore set, then finishes
     * the activity. The lambda checks the activity again because a posted run may come after it
     * has closed.
     */
    public static void showOnActivity(Activity activity, int resId) {
        if (activity == null) {
            return;
        }
        Runnable showRunnable = () -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                scheduleToast(activity, 2131231247, UIUtils.getString(resId), SystemClock.uptimeMillis() + 3000L, true);
                activity.finish();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run();
        } else {
            handler.post(showRunnable);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        // Example: a toast shown at 10,000 ms expires at 13,000. If its finishing activity is
        // destroyed at 11,500, the toast is saved with expiry 13,000 and cleared 1,500 ms later.
        // After showOnActivity, suppressRestore keeps the earlier save in place.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
        ToastDialog2 currentDialog = current;
        if (currentDialog != null && currentDialog.activity == activity) {
            if (activity.isFinishing()) {
                long pendingExpiry = currentDialog.expiryTime;
                long currentTime = SystemClock.uptimeMillis();
                if (pendingExpiry > currentTime && !suppressRestore) {
                    scheduleToast(activity, currentDialog.iconRes, currentDialog.message, currentDialog.expiryTime, false);
                }
            }
            currentDialog.dismiss();
        }
    }

    public static void scheduleToast(Activity activity, int iconRes, String message, long expiryTime, boolean suppressRestore) {
        clearPending();
        pendingActivity = new WeakReference(activity);
        pendingIconRes = iconRes;
        pendingMessage = message;
        pendingExpiry = expiryTime;
        ToastDialog2.suppressRestore = suppressRestore;
        // The delay is clamped at 0, so an expiry already in the past clears the saved toast on
        // the next loop pass.
        long delay = Math.max(0L, expiryTime - SystemClock.uptimeMillis());
        handler.postDelayed(dismissRunnable, delay);
    }

    public static void showForCurrent(int resId) {
        // The reference may be empty; showMessage ignores a null context.
        Context activity = (Context) currentActivity.get();
        showResource(activity, resId);
    }

    public static void showResource(Context context, int resId) {
        String message = UIUtils.getString(resId);
        showMessage(context, message);
    }

    public static void showFormatted(Context context, int resId, Object... args) {
        String value = UIUtils.getString(resId, args);
        showMessage(context, value);
    }

    /**
     * A null context or an empty message does nothing. The target is the context's own activity,
     * or else the current one. The work runs at once only on the main thread for the current
     * activity; otherwise it is posted and checked again when it runs, since the activity may have
     * changed or finished by then.
     */
    public static void showMessage(Context context, final String message) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            activity = (Activity) currentActivity.get();
        }
        if (activity == null) {
            return;
        }
        final WeakReference ref = new WeakReference(activity);
        Runnable runnable = () -> {
            Activity toastActivity = (Activity) ref.get();
            if (toastActivity == null || toastActivity != currentActivity.get()
                    || toastActivity.isFinishing() || toastActivity.isDestroyed()) {
                return;
            }
            // A toast already showing for the same activity takes the new text and restarts its
            // timer instead of stacking a second one.
            if (current != null && current.activity == toastActivity && current.isShowing()) {
                current.updateContent(2131231247, message);
                current.resetTimer();
                return;
            }
            // The new dialog's show() closes any current toast of another activity and becomes
            // current.
            new ToastDialog2(toastActivity, 2131231247, message).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper() && activity == currentActivity.get()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void showCurrentMessage(String message) {
        Context context = (Context) currentActivity.get();
        showMessage(context, message);
    }

    @Override
    public final void dismiss() {
        // On the main thread the timer is cancelled first, so it cannot fire on a closed dialog.
        // current is cleared only while it still points here, so dismissing a replaced toast
        // leaves the newer one tracked.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.removeCallbacks(dismissTask);
            if (current == this) {
                current = null;
            }
            super.dismiss();
        } else {
            handler.post(new DialogActionRunnable(this, 0));
        }
    }

    /**
     * Example: a call at 5,000 ms sets expiryTime to 8,000 and dismisses then; a second call at
     * 6,000 moves both to 9,000. onActivityDestroyed compares against expiryTime.
     */
    public final void resetTimer() {
        handler.removeCallbacks(dismissTask);
        long duration = 3000L;
        expiryTime = SystemClock.uptimeMillis() + duration;
        handler.postDelayed(dismissTask, duration);
    }

    public final void updateContent(int iconRes, String message) {
        // Text is set only when it changes. The icon and the text width are recomputed only when
        // the icon id changes, so an update to the text alone keeps the earlier width.
        boolean isMessageSame = TextUtils.equals(this.message, message);
        if (!isMessageSame) {
            this.message = message;
            messageView.setText(message);
        }
        if (this.iconRes != iconRes) {
            this.iconRes = iconRes;
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
                iconView.setVisibility(0);
            } else {
                iconView.setVisibility(8);
            }
            // Calculate max text width using display metrics
            Context context = messageView.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The window width comes from the activity when there is one, while the density still
            // comes from messageView's scaled context.
            if (activity != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            }
            // Example: 1080 px at density 3 with an icon gives 972 − 57×3 = 801 px, and 972 − 36×3
            // = 864 px without one. The floor of 1 stops a small screen from producing a zero or
            // negative width.
            float maxWidthWithoutIcon = screenWidth * 0.9f;
            int iconWidth = iconRes == 0 ? 36 : 57;
            int maxTextWidth = (int) (maxWidthWithoutIcon - iconWidth * density);
            messageView.setMaxWidth(Math.max(1, maxTextWidth));
        }
    }

    @Override
    public final void show() {
        // Only a toast whose activity is alive and equals currentActivity is shown. If a toast for
        // that activity is already up, it takes this dialog's text and icon and restarts its
        // timer, and this dialog stays hidden. Otherwise any other current toast closes first;
        // this one then shows, becomes current, clears the saved toast and starts its three-second
        // timer.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new DialogActionRunnable(this, 1));
            return;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (activity != currentActivity.get()) {
                return;
            }
            if (current != null && current.activity == activity && current.isShowing()) {
                current.updateContent(iconRes, message);
                current.resetTimer();
            } else {
                if (current != null && current != this) {
                    current.dismiss();
                }
                // A BadTokenException from a window that is no longer valid is swallowed. The
                // toast then does not appear and current is not set to it.
                try {
                    super.show();
                    current = this;
                    clearPending();
                    resetTimer();
                } catch (WindowManager.BadTokenException ignored) {
                }
            }
        }
    }

}

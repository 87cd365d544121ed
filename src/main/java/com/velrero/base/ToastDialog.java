/*
 * Routes toast messages through one presenter installed by init. Until init runs, or after
 * init(null), both show calls do nothing. finishAndShow ignores a null activity, and with no
 * presenter it still finishes the activity, just without a message.
 */
package com.velrero.base;

import android.app.Activity;
import android.content.Context;

public final class ToastDialog {

    /**
     * Volatile, so a presenter installed on one thread is seen by callers on any other thread.
     */
    private static volatile Presenter presenter;

    private ToastDialog() {}

    public interface Presenter {
        void show(Context context, int msgResId);
        void show(Context context, String msgStr);
        void finishAndShow(Activity activity, int msgResId);
    }

    public static void init(Presenter p) {
        ToastDialog.presenter = p;
    }

    public static void show(Context context, int msgResId) {
        if (presenter != null) presenter.show(context, msgResId);
    }

    public static void show(Context context, String msgStr) {
        if (presenter != null) presenter.show(context, msgStr);
    }

    public static void finishAndShow(Activity activity, int msgResId) {
        if (activity == null) return;
        if (presenter != null) {
            presenter.finishAndShow(activity, msgResId);
        } else {
            activity.finish();
        }
    }
}

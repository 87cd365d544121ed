/*
 * Deferred task whose mode fixes what first and second hold. They are a button and a context to
 * tint, a powder weight lambda and its field, a dialog and a field to raise the keyboard for, or
 * an activity reference and a message to toast. The toast path reuses a toast already showing on
 * the same activity instead of stacking a new one.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class ToastMessageRunnable implements Runnable {

    public final int mode;
    /**
     * Cast per mode in run; a pair that does not match the mode throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ToastMessageRunnable(int i, Object o1, Object o2) {
        mode = i;
        first = o1;
        second = o2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Button button = (Button) first;
                Context context = (Context) second;
                CommonMessageProgressDialog$1.tintButtonText(button, context);
                return;
            case 1:
                EditText editText = (EditText) second;
                CommonSetPowderWeightDialog$4 dialog = (CommonSetPowderWeightDialog$4) first;
                CommonSetPowderWeightDialog$4.invokeOnClickLambda(dialog, editText);
                return;
            case 2:
                PowderWeightInputDialog dialog2 = (PowderWeightInputDialog) first;
                InputMethodManager inputMethodManager = (InputMethodManager) dialog2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, in which case the keyboard is not shown.
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput((EditText) second, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            default:
                // A weak reference, so a queued toast does not keep a finished activity in memory.
                WeakReference<Activity> activityRef = (WeakReference<Activity>) first;
                String message = (String) second;
                Activity toastActivity = activityRef.get();
                // Dropped if the activity was collected, is no longer the one ToastDialog2 tracks
                // as current, or is finishing or destroyed.
                if (toastActivity == null
                        || toastActivity != ToastDialog2.currentActivity.get()
                        || toastActivity.isFinishing()
                        || toastActivity.isDestroyed()) {
                    return;
                }
                ToastDialog2 currentToast = ToastDialog2.current;
                // Reuses this activity's visible toast: its content is replaced and its timer
                // restarted, so repeated messages extend a single toast.
                if (currentToast != null
                        && currentToast.activity == toastActivity
                        && currentToast.isShowing()) {
                    ToastDialog2.current.updateContent(2131231247, message);
                    ToastDialog2.current.resetTimer();
                    return;
                }
                // Otherwise a new toast with the same icon resource is built and shown.
                new ToastDialog2(toastActivity, 2131231247, message).show();
                return;
        }
    }
}

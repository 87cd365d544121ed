/*
 * Holds a selector, a target object and a boolean, and on each run casts the target to the type
 * that the selector picks and passes it, with the boolean, to one static method: kind 0 goes to
 * the region-detector callback, and any other kind goes to the login activity.
 */
package com.velrero.blackmirror.common;

import com.velrero.blackmirror.ui.user.OneShotLoginActivity;

/** Runnable that passes a boolean to one of several callbacks, chosen by {@code kind}. */
public final class BooleanTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Argument order (kind, flag, target) differs from the order of the field assignments; the
     * fields keep whatever is passed, unchecked.
     */
    public BooleanTaskRunnable(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ServerRegionAutoDetector.deliverResult((ServerRegionAutoDetector.Callback) target, flag);
                return;
            // Every kind other than 0 lands here, so target must then be a OneShotLoginActivity or
            // the cast throws ClassCastException.
            default:
                OneShotLoginActivity.onLoginResult((OneShotLoginActivity) target, flag);
        }
    }
}

/*
 * Holds one untyped target and, on each run, casts it to the type that the selector requires and
 * makes a single call with it. Kinds 0 to 3 each pick a specific call, and every other value
 * treats the target as a Runnable handed to the token manager's completion wrapper.
 */
package com.velrero.blackmirror.common;

import com.google.android.material.tabs.TabLayout;
import com.velrero.blackmirror.ui.BaseApplication;

/** Runnable that dispatches to one of several single-argument callbacks, chosen by {@code kind}. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target's runtime type must fit kind; the mismatch only shows as a ClassCastException
     * when run() executes.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppImePolicy.Binding.checkVisibilityOf((AppImePolicy.Binding) target);
                return;
            // Unlike the other cases, this calls an instance method, flush(), directly on the cast
            // target.
            case 1:
                ((PresetPendingSyncManager) target).flush();
                return;
            case 2:
                SessionInvalidationManager.redirectForInvalidSession((BaseApplication) target);
                return;
            case 3:
                TabLayoutUtils.updateTabLayout((TabLayout) target);
                return;
            // Covers kind 4 and any other value not matched above.
            default:
                TokenRefreshManager.runCompletionSafely((Runnable) target);
        }
    }
}

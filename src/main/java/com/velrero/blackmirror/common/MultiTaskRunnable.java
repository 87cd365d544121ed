/*
 * Bundles a selector with two untyped arguments and, on each run, casts both to the types that the
 * chosen static method expects before calling it. Kinds 0, 1 and 2 each select one call, and any
 * other value selects the token refresh, so a mismatched selector surfaces only as a
 * ClassCastException at run time.
 */
package com.velrero.blackmirror.common;

import android.content.Context;

/** Runnable that dispatches to one of several static callbacks, chosen by {@code kind}. */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is validated here; first and second are only cast inside run().
     */
    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppImePolicy.clearFocusOnWorker((AppImePolicy.Binding) first, (Runnable) second);
                return;
            case 1:
                ProfileShareThumbnail.completePrefetch((String) first, (byte[]) second);
                return;
            // Kind 2 takes the Context first and the String second, the reverse of kind 1's
            // String-then-bytes order.
            case 2:
                ProfileShareThumbnail.loadAndPost((Context) first, (String) second);
                return;
            // Reached for kind 3 and for every other value not matched above, including negatives.
            default:
                TokenRefreshManager.refreshTokenIfNeeded((String) first, (Runnable) second);
        }
    }
}

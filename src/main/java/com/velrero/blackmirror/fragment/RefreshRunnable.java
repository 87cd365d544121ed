/*
 * Deferred refresh on a target that the action code selects: code 0 reloads MineFragment's works
 * with likesOrderBy, and any other code rebuilds the HomeActivity tabs with argument 2. The target
 * must match the code, otherwise the cast throws ClassCastException.
 */
package com.velrero.blackmirror.fragment;

import com.velrero.blackmirror.ui.HomeActivity;

public final class RefreshRunnable implements Runnable {
    public final int action;
    public final Object target;

    public RefreshRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                MineFragment fragment = (MineFragment) target;
                fragment.loadWorks(fragment.likesOrderBy);
                break;
            default:
                HomeActivity activity = (HomeActivity) target;
                activity.rebuildTabs(2);
                break;
        }
    }
}

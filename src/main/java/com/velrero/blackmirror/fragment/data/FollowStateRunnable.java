/*
 * Work run later on behalf of the follow screen. Mode 0 passes the target to
 * CommunityFollowFragment$1.runPosted. Any other mode shows the fragment's offline view, hides its
 * content and empty views, and reloads user info.
 */
package com.velrero.blackmirror.fragment.data;

import android.view.View;

public final class FollowStateRunnable implements Runnable {
    /**
     * Its type must match the mode: a CommunityFollowFragment$1 for mode 0, and a
     * CommunityFollowFragment for any other mode, or the cast fails.
     */
    public final Object target;
    public final int mode;

    public FollowStateRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommunityFollowFragment$1.runPosted((CommunityFollowFragment$1) target);
                break;
            default:
                CommunityFollowFragment f = (CommunityFollowFragment) target;
                f.binding.contentView.setVisibility(View.GONE);
                f.binding.emptyView.setVisibility(View.GONE);
                f.binding.offlineView.setVisibility(View.VISIBLE);
                f.loadUserInfo();
                break;
        }
    }
}

/*
 * Handles clicks for the follow screen. Mode 0 reloads user info. Any other mode, when online,
 * tells the fragment to update its network state and refresh; when offline, it only calls the
 * offline toast helper.
 */
package com.velrero.blackmirror.fragment.data;

import android.view.View;

import com.velrero.blackmirror.common.NetworkMonitor;

public final class FollowClickListener implements View.OnClickListener {
    public final int mode;
    public final CommunityFollowFragment fragment;

    public FollowClickListener(CommunityFollowFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.loadUserInfo();
                break;
            default:
                CommunityFollowFragment f = fragment;
                // When offline, the fragment's state is not touched in this branch.
                if (NetworkMonitor.isOnline()) {
                    f.updateNetworkState(true);
                } else {
                    NetworkMonitor.toastIfOffline();
                }
                break;
        }
    }
}

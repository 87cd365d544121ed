/*
 * Refreshes one tab title of BrewUserFollowListActivity when a follow list fragment reports a
 * change: kind 0 the following tab, any other kind the follower tab.
 */
package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.fragment.data.BrewUserFollowListFragment;

public final class BrewUserFollowChangeListener implements BrewUserFollowListFragment.OnFollowChangeListener {
    public final int kind;
    public final BrewUserFollowListActivity activity;

    public BrewUserFollowChangeListener(BrewUserFollowListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFollowChange(String followCount, String fansCount) {
        BrewUserFollowListActivity activity = this.activity;
        switch (kind) {
            case 0:
                BrewUserFollowListActivity.setFollowingTabTitle(activity);
                break;
            default:
                BrewUserFollowListActivity.setFollowerTabTitle(activity);
        }
    }
}

/*
 * Handles clicks on the user detail and follow list screens, with kind choosing both the action
 * and the activity type the stored BaseActivity is cast to. Kinds 0 to 6 treat it as
 * BrewUserDetailActivity, and any other kind treats it as BrewUserFollowListActivity and finishes
 * it, so pairing a kind with the wrong activity throws ClassCastException.
 */
package com.velrero.blackmirror.ui.data;

import android.view.View;

import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ShareDialog;

public final class BrewUserDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public BrewUserDetailClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                // When offline only a toast appears and the list is untouched; when online the
                // network state is updated with false and refreshOrLoadMore(false) reloads, the
                // same call onRefresh makes.
                if (!NetworkMonitor.isOnline()) {
                    NetworkMonitor.toastIfOffline();
                    return;
                }
                a.updateNetworkState(false);
                a.refreshOrLoadMore(false);
                return;
            }

            case 1: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                new ShareDialog(a, a.user).show();
                return;
            }

            case 2: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                // Kinds 2 and 3 open the follow list for the same user at index 0 and 1
                // respectively.
                BrewUserFollowListActivity.start4(a, 0, a.user);
                return;
            }

            case 3: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                BrewUserFollowListActivity.start4(a, 1, a.user);
                return;
            }

            case 4: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                a.toggleFollow(a.user);
                return;
            }

            case 5: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                BrewUserDetailActivity.handleActionClick(a);
                return;
            }

            case 6: {
                BrewUserDetailActivity a = (BrewUserDetailActivity) activity;
                BrewUserDetailActivity.handleMenuClick(a);
                return;
            }

            // Every kind outside 0 to 6 lands here, including negatives.
            default: {
                BrewUserFollowListActivity a = (BrewUserFollowListActivity) activity;
                a.finish();
            }
        }
    }
}

/*
 * Fetches the signed-in user's homepage for CommunityFollowFragment. On success it stores the
 * result and posts the view update to the root view. An error posts a different runnable, and the
 * refresh spinner stops when the request ends.
 */
package com.velrero.blackmirror.fragment.data;

import android.view.View;

import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.net.CallbackListener;

/** Homepage of the signed-in user for CommunityFollowFragment; the view update is posted (FollowStateRunnable mode 0). */
class CommunityFollowFragment$1 extends CallbackListener<BrewUserBean> {
    final CommunityFollowFragment fragment;
    /**
     * Set in onSuccess before the post, so runPosted reads it on the main thread later.
     */
    BrewUserBean result;

    CommunityFollowFragment$1(CommunityFollowFragment fragment) {
        super(fragment.getContext(), false);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BrewUserBean bean) {
        result = bean;
        if (fragment.binding != null) {
            fragment.binding.getRoot().post(new FollowStateRunnable(this, 0));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        if (fragment.binding != null) {
            // This posts with the fragment, not this callback, and with mode 1.
            fragment.binding.getRoot().post(new FollowStateRunnable(fragment, 1));
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (fragment.binding != null) {
            // The spinner stops here, after either outcome.
            fragment.binding.refreshLayout.setRefreshing(false);
        }
    }

    /** Shows the content and loads the followed users. */
    static void runPosted(CommunityFollowFragment$1 callback) {
        CommunityFollowFragment f = callback.fragment;
        // Checked again because the posted runnable runs later, when the view or the result may be
        // gone.
        if (f.binding == null || callback.result == null) return;
        // Must be set before loadFollowingList, which returns at once while brewUser is null.
        f.brewUser = callback.result;
        f.binding.emptyView.setVisibility(View.GONE);
        f.binding.contentView.setVisibility(View.VISIBLE);
        f.loadFollowingList();
    }
}

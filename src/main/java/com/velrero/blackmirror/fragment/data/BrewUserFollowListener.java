/*
 * Handles follow-list callbacks for BrewUserFollowListFragment. Refresh and load-more forward to
 * refreshList, and a follow-button tap posts a follow or unfollow request for that user.
 */
package com.velrero.blackmirror.fragment.data;


import com.velrero.blackmirror.adapter.BrewUserListAdapter$OnFollowStateChangeListener;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

public final class BrewUserFollowListener implements BrewUserListAdapter$OnFollowStateChangeListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener, com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener {
    public final BrewUserFollowListFragment fragment;

    public BrewUserFollowListener(BrewUserFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.refreshList(true);
    }

    @Override
    public void onRefresh() {
        fragment.refreshList(false);
    }

    @Override
    public void onFollowStateChange(BrewUserBean bean, int position) {
        BrewUserFollowListFragment f = fragment;
        // Guests are stopped here, before any request is built, whenever interceptIfGuest returns
        // true.
        if (Utils.interceptIfGuest(f.getHostActivity())) return;
        if (bean != null) {
            String userId = String.valueOf(bean.getId());
            String token = SPUtils.getString("token");
            // A user already marked as followed gets the cancel endpoint and any other user gets
            // the follow endpoint, so one tap switches the state.
            String url = bean.isIs_follower()
                    ? ServerUrl.Data.PostUserFollowCancel : ServerUrl.Data.PostUserFollow;
            // The body carries only user_id, as a string. The immutable singleton map is copied
            // into a HashMap before it is passed on.
            RequestHelper.post(url, new java.util.HashMap<>(java.util.Collections.singletonMap("user_id", (Object) userId)), token,
                    new BrewUserFollowListFragment$3(f, f.getHostActivity()));
        }
    }
}

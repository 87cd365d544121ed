/*
 * Forwards the refresh layout's pull-to-refresh to requestUsers(false), which starts again at page
 * 1, and its load-more to requestUsers(true), which moves to the next page.
 */
package com.velrero.blackmirror.fragment.data;

public final class HotUserRefreshListener implements com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener, com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener {
    public final HotBrewUserListFragment fragment;

    public HotUserRefreshListener(HotBrewUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.requestUsers(true);
    }

    @Override
    public void onRefresh() {
        fragment.requestUsers(false);
    }
}

/*
 * Passes the new follows page's refresh-layout callbacks to the activity's follow list loader.
 */
package com.velrero.blackmirror.ui;

/**
 * Both refresh-layout callbacks reload the follow list: onLoad() passes true and onRefresh() passes false.
 */
public final class NewFollowRefreshListener implements
        com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {
    /**
     * Held as a strong reference for as long as the refresh layout keeps this listener.
     */
    public final NewFollowActivity activity;

    public NewFollowRefreshListener(NewFollowActivity newFollowActivity) {
        this.activity = newFollowActivity;
    }

    @Override
    public final void onLoad() {
        int i = NewFollowActivity.DEFAULT_ARG;
        activity.loadFollowList(true);
    }

    @Override
    public final void onRefresh() {
        int i = NewFollowActivity.DEFAULT_ARG;
        activity.loadFollowList(false);
    }
}

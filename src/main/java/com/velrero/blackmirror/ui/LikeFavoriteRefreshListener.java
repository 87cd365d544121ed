package com.velrero.blackmirror.ui;

/**
 * Adapts the refresh layout callbacks: onLoad() loads with true, and onRefresh() loads with false.
 */
public final class LikeFavoriteRefreshListener implements com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {

    public final LikeFavoriteActivity activity;

    public LikeFavoriteRefreshListener(LikeFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        int def = LikeFavoriteActivity.DEFAULT_VALUE;
        activity.loadPage(true);
    }

    @Override
    public void onRefresh() {
        int def = LikeFavoriteActivity.DEFAULT_VALUE;
        activity.loadPage(false);
    }
}

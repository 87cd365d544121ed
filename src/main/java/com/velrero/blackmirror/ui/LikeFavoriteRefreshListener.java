package com.velrero.blackmirror.ui;

/**
 * Adapts the refresh layout callbacks: a() loads with true, and c() loads with false.
 */
public final class LikeFavoriteRefreshListener implements com.zhangxq.refreshlayout.e_2, com.zhangxq.refreshlayout.d {

    public final LikeFavoriteActivity activity;

    public LikeFavoriteRefreshListener(LikeFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        int def = LikeFavoriteActivity.DEFAULT_VALUE;
        activity.loadPage(true);
    }

    @Override
    public void c() {
        int def = LikeFavoriteActivity.DEFAULT_VALUE;
        activity.loadPage(false);
    }
}

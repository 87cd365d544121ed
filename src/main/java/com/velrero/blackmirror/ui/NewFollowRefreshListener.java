package com.velrero.blackmirror.ui;

/**
 * Both refresh-layout callbacks reload the follow list: a() passes true and c() passes false.
 */
public final class NewFollowRefreshListener implements
        com.zhangxq.refreshlayout.e_2,
        com.zhangxq.refreshlayout.d {
    public final NewFollowActivity activity;

    public NewFollowRefreshListener(NewFollowActivity newFollowActivity) {
        this.activity = newFollowActivity;
    }

    @Override
    public final void a() {
        int i = NewFollowActivity.DEFAULT_ARG;
        activity.loadFollowList(true);
    }

    @Override
    public final void c() {
        int i = NewFollowActivity.DEFAULT_ARG;
        activity.loadFollowList(false);
    }
}

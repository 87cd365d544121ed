package com.velrero.blackmirror.fragment.data;

/**
 * a() loads the next page of hot users; c() reloads from page one.
 */
public final class HotUserRefreshListener implements com.zhangxq.refreshlayout.e_2, com.zhangxq.refreshlayout.d {
    public final HotBrewUserListFragment fragment;

    public HotUserRefreshListener(HotBrewUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.requestUsers(true);
    }

    @Override
    public void c() {
        fragment.requestUsers(false);
    }
}

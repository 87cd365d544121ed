/*
 * Forwards sort menu picks, pull-to-refresh and load-more from the refresh layout to
 * BrewUserDetailActivity, where refresh and load share refreshOrLoadMore and differ only by the
 * flag: false for refresh, true for load.
 */
package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.common.LeftPopupHelper;

public final class BrewUserDetailListener implements LeftPopupHelper.OnItemClickListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener, com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener {
    public final BrewUserDetailActivity activity;

    public BrewUserDetailListener(BrewUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i, String title) {
        // The menu position is passed unchanged as the sort choice.
        activity.applySort(i);
    }

    @Override
    public void onLoad() {
        activity.refreshOrLoadMore(true);
    }

    @Override
    public void onRefresh() {
        activity.refreshOrLoadMore(false);
    }
}

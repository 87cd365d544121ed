/*
 * Connects the grid fragment's refresh layout to its paging: both callbacks change the fragment's
 * shared page counter and then call loadData, which reads it.
 */
package com.velrero.blackmirror.fragment.data;

public final class BrewDataRefreshListener implements com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener, com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener {
    public final BrewDataCardGridFragment fragment;

    public BrewDataRefreshListener(BrewDataCardGridFragment fragment) {
        this.fragment = fragment;
    }

    /** Loads the next page. */
    @Override
    public void onLoad() {
        BrewDataCardGridFragment f = fragment;
        // For example, page 2 becomes 3 and the request asks for page 3.
        f.page++;
        f.loadData();
    }

    /** Reloads from the first page. */
    @Override
    public void onRefresh() {
        BrewDataCardGridFragment f = fragment;
        f.page = 1;
        f.loadData();
    }
}

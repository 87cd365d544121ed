package com.velrero.blackmirror.views;

import com.zhangxq.refreshlayout.QRefreshLayout;

/**
 * Pull-to-refresh and load-more of CollectFolderDialog: refresh restarts from page 1, load asks
 * for the next page (the same page again while a load is running).
 */
public final class CollectFolderPageListener implements QRefreshLayout.OnLoadListener, QRefreshLayout.OnRefreshListener {
    public final CollectFolderDialog owner;

    public CollectFolderPageListener(CollectFolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        if (!this.owner.loading) {
            this.owner.page++;
        }
        this.owner.loadFolders();
    }

    @Override
    public void onRefresh() {
        this.owner.page = 1;
        this.owner.loadFolders();
    }
}

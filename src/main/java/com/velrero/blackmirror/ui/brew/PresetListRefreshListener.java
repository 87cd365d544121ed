/*
 * Connects the pull-to-refresh layout's load and refresh events to PresetListActivity, whose page
 * field tracks paging.
 */
package com.velrero.blackmirror.ui.brew;

/**
 * onLoad() loads the next page and onRefresh() reloads from the first page.
 */
public final class PresetListRefreshListener implements com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {

    public final PresetListActivity activity;

    public PresetListRefreshListener(PresetListActivity presetListActivity) {
        this.activity = presetListActivity;
    }

    @Override // com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener
    public void onLoad() {
        PresetListActivity presetListActivity = this.activity;
        // The page is incremented before loadPresets is called, so page 2 becomes 3 ahead of the
        // call.
        presetListActivity.page++;
        presetListActivity.loadPresets();
    }

    @Override // com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener
    public void onRefresh() {
        PresetListActivity.reloadFromFirstPage(this.activity);
    }
}

package com.velrero.blackmirror.ui.brew;

/**
 * a() loads the next page and c() reloads from the first page.
 */
public final class PresetListRefreshListener implements com.zhangxq.refreshlayout.e_2, com.zhangxq.refreshlayout.d {

    public final PresetListActivity activity;

    public PresetListRefreshListener(PresetListActivity presetListActivity) {
        this.activity = presetListActivity;
    }

    @Override // com.zhangxq.refreshlayout.e_2
    public void a() {
        PresetListActivity presetListActivity = this.activity;
        // The page number goes up before loading, so loadPresets reads the next page.
        presetListActivity.page++;
        presetListActivity.loadPresets();
    }

    @Override // com.zhangxq.refreshlayout.d
    public void c() {
        PresetListActivity.reloadFromFirstPage(this.activity);
    }
}

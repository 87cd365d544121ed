/*
 * Connects the replay list's refresh and load-more callbacks to
 * SimulateReplayActivity.loadReplays, passing false and true.
 */
package com.velrero.blackmirror.ui;

/**
 * 模拟回放列表的刷新/加载监听器
 */
public final class SimulateReplayListener implements com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {

    public final SimulateReplayActivity activity;

    public SimulateReplayListener(SimulateReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int page = SimulateReplayActivity.DEFAULT_PAGE;
        activity.loadReplays(false);
    }

    @Override
    public void onLoad() {
        int page = SimulateReplayActivity.DEFAULT_PAGE;
        // True marks load-more.
        activity.loadReplays(true);
    }
}

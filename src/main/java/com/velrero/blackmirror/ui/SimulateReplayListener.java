package com.velrero.blackmirror.ui;

/**
 * 模拟回放列表的刷新/加载监听器
 */
public final class SimulateReplayListener implements com.zhangxq.refreshlayout.e_2, com.zhangxq.refreshlayout.d {

    public final SimulateReplayActivity activity;

    public SimulateReplayListener(SimulateReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        int page = SimulateReplayActivity.DEFAULT_PAGE;
        activity.loadReplays(false);
    }

    @Override
    public void a() {
        int page = SimulateReplayActivity.DEFAULT_PAGE;
        activity.loadReplays(true);
    }
}

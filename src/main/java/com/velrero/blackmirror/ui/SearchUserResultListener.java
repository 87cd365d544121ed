/*
 * Sends QRefreshLayout callbacks to SearchUserResultActivity.loadUsers: refresh passes false and
 * load-more passes true.
 */
package com.velrero.blackmirror.ui;

/**
 * 搜索用户结果侦听器
 *
 */
public final class SearchUserResultListener implements com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {

    public final SearchUserResultActivity activity;

    public SearchUserResultListener(SearchUserResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int searchType = SearchUserResultActivity.DEFAULT_SEARCH_TYPE;
        activity.loadUsers(false);
    }


    @Override
    public void onLoad() {
        int searchType = SearchUserResultActivity.DEFAULT_SEARCH_TYPE;
        // True marks load-more.
        activity.loadUsers(true);
    }
}

package com.velrero.blackmirror.ui;

/**
 * 搜索用户结果侦听器
 *
 */
public final class SearchUserResultListener implements com.zhangxq.refreshlayout.e_2, com.zhangxq.refreshlayout.d {

    public final SearchUserResultActivity activity;

    public SearchUserResultListener(SearchUserResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        int searchType = SearchUserResultActivity.DEFAULT_SEARCH_TYPE;
        activity.loadUsers(false);
    }


    @Override
    public void a() {
        int searchType = SearchUserResultActivity.DEFAULT_SEARCH_TYPE;
        activity.loadUsers(true);
    }
}

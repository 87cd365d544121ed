/*
 * Connects the search page's events to SearchActivity. Pull-to-refresh and a new query call
 * loadSearchResults(false), and load-more calls it with true. Tapping a brew data card opens that
 * record through BrewDataShowNewActivity.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.views.SearchView;

/**
 * 搜索页的搜索、列表点击及刷新/加载侦听器
 */
public final class SearchListener implements SearchView.OnSearchListener, BrewDataCardListAdapter$OnItemClickListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {

    public final SearchActivity activity;

    public SearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        int flag = SearchActivity.DEFAULT_FLAG;
        // Load-more is the only callback here that passes true.
        activity.loadSearchResults(true);
    }

    @Override
    public void onRefresh() {
        int flag = SearchActivity.DEFAULT_FLAG;
        activity.loadSearchResults(false);
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(View view, BrewDataBean dataBean, int position) {
        int flag = SearchActivity.DEFAULT_FLAG;
        SearchActivity activity = this.activity;
        // A null bean is ignored. A bean whose getUser() returns null would throw on the next
        // call.
        if (dataBean != null) {
            BrewUserBean user = dataBean.getUser();
            // Passes the bean id and its user's id, with both boolean flags false.
            BrewDataShowNewActivity.requestBrewDataAndOpen(activity, dataBean.getId(), user.getId(), false, false);
        }
    }

    /**
     * 查询事件
     */
    @Override
    public void onSearch(String query) {
        // The keyword is stored before loading starts. The load then uses false, the same argument
        // onRefresh() passes.
        activity.keyword = query;
        activity.loadSearchResults(false);
    }
}

/*
 * Shows a single-column, paged list of hot brew users, with pull-to-refresh and load-more.
 * requestUsers sets the page (1 on refresh, one higher on load-more) and sends it. Its callback
 * replaces the list for page 1 or appends to it for later pages, and an empty first page or any
 * error shows the empty view instead. initView must run before requestUsers, because it sets
 * refreshLayout, recyclerView, emptyView and adapter, which both requestUsers and its callback
 * use. Tapping an item opens that user's detail screen.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import databinding.RefreshListLayoutBinding;
import androidx.viewbinding.ViewBinding;

import app.databinding.TransitionContainerBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewUserListAdapter;
import com.velrero.blackmirror.adapter.BrewUserListAdapter$OnFollowStateChangeListener;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.alibaba.fastjson.TypeReference;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.net.DataCallback;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.viewbinding.ViewBindings;

public class HotBrewUserListFragment extends BaseFragment<TransitionContainerBinding> {

    /**
     * The adapter's backing list, changed only in place. Its positions match the adapter
     * positions, which the item click relies on.
     */
    public final ArrayList users = new ArrayList();
    public UserInfoBean userInfo;
    public QRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public BrewUserListAdapter adapter;
    /**
     * A 1-based page number: the page of the most recent request.
     */
    public int page = 1;

    @Override
    public final ViewBinding getViewBinding(LayoutInflater inflater) {
        // The inflated root must contain the included refresh-list container, or binding fails
        // with that view's resource name in the message.
        View view = inflater.inflate(2131558581, null, false);
        View container = ViewBindings.findChildViewById(view, 2131363152);
        if (container == null) {
            String resourceName = view.getResources().getResourceName(2131363152);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The included layout is bound on its own and then wrapped by the outer binding. This is
        // how initView reaches its views through binding.transitionContainer.
        RefreshListLayoutBinding containerBinding = RefreshListLayoutBinding.bind(container);
        return new TransitionContainerBinding((FrameLayout) view, containerBinding);
    }

    @Override
    public final boolean handleArguments(Bundle arguments) {
        userInfo = getUserInfo();
        return true;
    }

    @Override
    public final void onViewReady() {
        // The first load goes through the refresh path, so it always asks for page 1.
        requestUsers(false);
    }

    @Override
    public final void initView() {
        refreshLayout = (QRefreshLayout) binding.transitionContainer.refreshLayout;
        UIUtils.setRefreshLayoutUI(refreshLayout, getResources());
        emptyView = (RelativeLayout) binding.transitionContainer.emptyView;
        recyclerView = (RecyclerView) binding.transitionContainer.recyclerView;
        // With a span count of 1, the grid is a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BrewUserListAdapter(getContext(), users, R.layout.brew_user_list_item);
        recyclerView.setAdapter(adapter);
        androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        divider.setDrawable(UIUtils.getDrawable(R.drawable.item_divider));
        recyclerView.addItemDecoration(divider);

        adapter.userInfo = getUserInfo();
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes users directly, so users must stay in step with what the
                // adapter shows.
                BrewUserDetailActivity.start3(getContext(), (BrewUserBean) users.get(position));
            }
        };
        adapter.followStateListener = new BrewUserListAdapter$OnFollowStateChangeListener() {
            @Override
            public void onFollowStateChange(BrewUserBean userBean, int position) {
            }
        };
        refreshLayout.setOnRefreshListener(new HotUserRefreshListener(this));
        refreshLayout.setOnLoadListener(new HotUserRefreshListener(this));
    }

    /**
     * Example: after page 2 has loaded, load-more asks for page 3, while a refresh goes back to
     * page 1. Both show the refresh spinner before sending.
     */
    public final void requestUsers(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
        }
        refreshLayout.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        RequestHelper.get(ServerUrl.Data.GetHotBrewUsers, map, SPUtils.getString("token"),
                new DataCallback(getHostActivity(), false) {
                    @Override
                    public void onDataOk(Object data, JSONObject rawResult) {
                        // Both indicators are cleared before the data is checked, so they stop
                        // even when the reply is empty.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        java.util.List list = null;
                        if (data != null) {
                            String dataString = JSON.toJSONString(data);
                            // The data is turned back into JSON and parsed as a page wrapper. A
                            // null data leaves list null, which the check below treats like an
                            // empty page.
                            list = JSON.parseObject(dataString, new TypeReference<PageDataBean<java.util.List<BrewUserBean>>>() {}).getData();
                        }
                        // With no items, the first page swaps the list for the empty view. A later
                        // page only shows end-of-list text in the footer and keeps the users
                        // already shown.
                        if (list == null || list.isEmpty()) {
                            if (page <= 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setLoadMoreViewText("哎呀，加载的这么快这些数据已经到底啦");
                            }
                            return;
                        }
                        // A first page replaces all users, shows the list again and turns on auto
                        // load-more. Load-more pages never change these settings.
                        if (page <= 1) {
                            users.clear();
                            users.addAll(list);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            refreshLayout.setRefreshEnable(true, true);
                            refreshLayout.enableAutoLoadMore();
                        } else {
                            // Example: with 20 users shown and 10 arriving, the adapter is told
                            // that positions 20 to 29 were inserted.
                            int position = users.size();
                            users.addAll(list);
                            adapter.notifyItemRangeInserted(position, list.size());
                        }
                    }

                    @Override
                    public void onError(String errorMsg, JSONObject rawResult) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }
}

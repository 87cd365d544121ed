/*
 * Shows brew data from followed users in a two-column grid and loads it page by page.
 * getViewBinding inflates the layout and stores the binding, initView wires the grid, adapter and
 * refresh layout through that binding, and onViewReady fetches page 1. The page field is shared
 * with BrewDataRefreshListener, which raises it for load-more or resets it to 1 for
 * pull-to-refresh before calling loadData. EventBus messages about follows, likes or the server
 * region also reset it to 1 and reload. Registration with EventBus happens in handleArguments and
 * is undone in onDestroy.
 */
package com.velrero.blackmirror.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.BrewDataListSpacing;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import app.databinding.BrewDataCardGridBinding;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.viewbinding.ViewBindings;

/**
 * Two-column grid of brew data from followed users, paged through a refresh layout.
 */
public class BrewDataCardGridFragment extends BaseFragment<BrewDataCardGridBinding> {

    /**
     * Created in initView over items and read by the item click and request callbacks that receive
     * this fragment.
     */
    public DataCardAdapter adapter;
    public BrewDataCardGridBinding binding;
    /**
     * Raw-typed list passed to the adapter in initView, so the compiler checks nothing about what
     * it holds.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * 1-based page number sent as the "page" query parameter. onViewReady, pull-to-refresh and
     * every handled event reset it to 1, and load-more increments it.
     */
    public int page = 1;

    /** Binds the layout's views by ID and fails on the first one that is missing. */
    @NonNull
    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(2131558580, null, false);
        // Before each lookup, missingId is set to the ID about to be checked, so if that lookup
        // returns null the exception below names that exact view.
        int missingId = 2131362965;
        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, 2131362965);
        if (hintText != null) {
            missingId = 2131363143;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363143);
            if (recyclerView != null) {
                missingId = 2131363148;
                QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(rootView, 2131363148);
                if (refreshLayout != null) {
                    // The binding is stored in the field as well as returned, because initView
                    // reaches its views through this field.
                    return binding = new BrewDataCardGridBinding((RelativeLayout) rootView, hintText, recyclerView, refreshLayout);
                }
            }
        }
        // Reached only when one of the three lookups returned null. missingId then holds that
        // view's ID.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean handleArguments(@Nullable Bundle savedInstanceState) {
        // Registering here lets onMessageEvent trigger reloads. The matching unregister is in
        // onDestroy.
        registerEventBus();
        return true;
    }

    @Override
    public final void onViewReady() {
        page = 1;
        loadData();
    }

    @Override
    public final void initView() {
        UIUtils.setRefreshLayoutUI(binding.loadListcardgrid, getResources());
        getContext();
        // Span count 2 gives two columns. No span size lookup is set, so each item takes one span.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.cardGridList.setLayoutManager(layoutManager);
        BrewDataListSpacing.apply(binding.cardGridList);
        adapter = new DataCardAdapter(getContext(), items);
        // The display flag is set before setAdapter, so the very first bind already uses
        // created-at mode.
        adapter.showCreatedAtMode = true;
        binding.cardGridList.setAdapter(adapter);
        adapter.itemClickListener = new BrewDataCardGridFragment$1(this);
        // The two listener instances both point at this fragment, so pull-to-refresh (page back to
        // 1) and load-more (page + 1) change the same counter.
        binding.loadListcardgrid.setOnRefreshListener(new BrewDataRefreshListener(this));
        binding.loadListcardgrid.setOnLoadListener(new BrewDataRefreshListener(this));
        // Clears both indicators so the layout starts idle.
        binding.loadListcardgrid.setRefreshing(false);
        binding.loadListcardgrid.setLoading(false);
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, mirroring the register in
     * handleArguments.
     */
    @Override public final void onDestroy() { super.onDestroy(); unregisterEventBus(); }

    @org.greenrobot.eventbus.Subscribe
    public void onMessageEvent(MessageBean msgBean) {
        // Null messages are ignored. Each of the three recognised message texts resets to page 1
        // and reloads, and any other text does nothing.
        if (null != msgBean) {
            if (msgBean.getMessage().equals("关注的人员或粉丝有更新")) {
                LogUtils.logd(simpleName, "关注列表最近更新，收到UPDATE_FOLLOW_LIST");
                page = 1;
                loadData();
            } else if (msgBean.getMessage().equals("更新喜欢数据列表")) {
                LogUtils.logd(simpleName, "关注列表最近更新，收到UPDATE_LIKE_LIST");
                page = 1;
                loadData();
            } else if (msgBean.getMessage().equals("SERVER_REGION_CHANGED")) {
                // 服务地区切换后重新加载
                page = 1;
                loadData();
            }
        }
    }

    /**
     * Sends the current page as the only query parameter, together with the stored token. For
     * example, page 3 sends page=3. The response goes to a callback built with this fragment, the
     * host activity and false.
     */
    public final void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        String url = ServerUrl.Data.GetFollowingBrewDatas;
        RequestHelper.get(url, params, SPUtils.getString("token"), new BrewDataCardGridFragment$2(this, getHostActivity(), false));
    }

}

/*
 * Shows a banner and a two-column, paged grid of brew data, with a separate layout for when the
 * device is offline. refreshBrewData either resets to page 1 and reloads the banner, or advances
 * the page. It then calls requestBrewDatas, which sends the page, order and region. That request's
 * callbacks either replace the list for page 1 or append to it. The page field is shared by these
 * methods, and replies whose page no longer matches it are dropped. Event bus messages and
 * onResume run the offline check again or reload the list, and cachedList is merged into the list
 * at most once.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.BrewDataHelper;
import com.velrero.blackmirror.common.BrewDataListSpacing;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.ServerRegionManager;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.net.DataCallback;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.QLoadingView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import databinding.CommunityDataHallBinding;
import app.databinding.HomeStateBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.viewbinding.ViewBindings;

public class CommunityDataHallFragment extends BaseFragment<CommunityDataHallBinding> {

    public final ArrayList dataList = new ArrayList();
    /**
     * The adapter holds this exact list, so every update clears or appends in place and then
     * notifies the adapter, rather than replacing the list.
     */
    public final ArrayList brewDataList = new ArrayList();
    public DataCardAdapter adapter;
    public CommunityDataHallBinding binding;
    /**
     * A 1-based page counter. It is set to 1 on refresh and incremented on load-more. The list
     * callbacks compare it with the page they asked for.
     */
    public int page = 1;
    /**
     * Sent as order_by with every list request, including reloads triggered by events.
     */
    public String orderBy = "created_at";
    /**
     * True while the offline layout is shown. It lets updateNetworkState restore the list only on
     * the change from offline to online, not on every online call.
     */
    public boolean showingOffline = false;
    /**
     * When not null, it is put in front of a first page that loads, or shown alone when a request
     * fails while the list is empty. In both cases it is cleared and set to null afterwards, so it
     * is used only once.
     */
    public ArrayList cachedList;

    /**
     * Offline, it shows the state layout and hides the refresh layout. Online, it acts only if the
     * offline layout was showing: it swaps the layouts back and, if isRefreshOnline is true,
     * reloads page 1 and the banner. Repeated calls while online therefore do nothing.
     */
    public final void updateNetworkState(boolean isRefreshOnline) {
        // The binding is null until getViewBinding has run, so early calls from events or onResume
        // are ignored.
        if (binding == null) return;
        if (!NetworkMonitor.isOnline()) {
            showingOffline = true;
            binding.homeState.stateLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            if (!showingOffline) return;
            showingOffline = false;
            binding.homeState.stateLayout.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            if (isRefreshOnline) refreshBrewData(false);
        }
    }

    @Override
    public final boolean handleArguments(Bundle arguments) {
        return true;
    }

    @Override
    public final ViewBinding getViewBinding(LayoutInflater inflater) {
        // Each required child is looked up in turn. missingId is moved to the next ID before each
        // lookup, so when a lookup returns null the exception names that exact view.
        View view = inflater.inflate(2131558569, null, false);
        int missingId = 2131362484;
        // Some views are only checked for presence and are not passed to the binding constructor.
        if ((ImageView) ViewBindings.findChildViewById(view, 2131362484) != null) {
            missingId = 2131362730;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362730);
            if (recyclerView != null) {
                missingId = 2131362956;
                if ((NestedScrollView) ViewBindings.findChildViewById(view, 2131362956) != null) {
                    missingId = 2131362958;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362958) != null) {
                        missingId = 2131362975;
                        View stateView = ViewBindings.findChildViewById(view, 2131362975);
                        if (stateView != null) {
                            HomeStateBinding homeState = HomeStateBinding.bind(stateView);
                            missingId = 2131363148;
                            QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(view, 2131363148);
                            if (refreshLayout != null) {
                                missingId = 2131363630;
                                TextView sortText = (TextView) ViewBindings.findChildViewById(view, 2131363630);
                                if (sortText != null) {
                                    missingId = 2131363743;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363743) != null) {
                                        missingId = 2131363959;
                                        XBanner banner = (XBanner) ViewBindings.findChildViewById(view, 2131363959);
                                        if (banner != null) {
                                            // The new binding is also kept in the binding field,
                                            // which updateNetworkState and the request callbacks
                                            // read.
                                            return binding = new CommunityDataHallBinding((FrameLayout) view, recyclerView, homeState, refreshLayout, sortText, banner);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewReady() {
        // The event subscription comes first, then the offline check, then the first load only
        // when online.
        registerEventBus();
        // Passing false avoids a second load, because the block below already refreshes when
        // online.
        updateNetworkState(false);
        if (NetworkMonitor.isOnline()) {
            refreshBrewData(false);
        }
    }

    @Override
    public final void initView() {
        // One listener class serves both the offline layout's title (mode 0) and the sort label
        // (mode 1, set further down).
        binding.homeState.titleText.setOnClickListener(new SortPopupClickListener(this, 0));
        binding.banner.loadImage(new BrewDataFragmentListener(this));
        binding.banner.setOnItemClickListener(new BannerItemClickListener(this));
        UIUtils.setRefreshLayoutUI(binding.refreshLayout, getResources());
        binding.refreshLayout.setLoadView(new QLoadingView(getContext()));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Two columns where every item spans one, so items fill the grid two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        BrewDataListSpacing.apply(binding.recyclerView);
        layoutManager.setSmoothScrollbarEnabled(false);

        // brewDataList is passed by reference, which is why the list callbacks change that list in
        // place and only notify.
        adapter = new DataCardAdapter(getContext(), brewDataList);
        adapter.maskColorRes = R.color.color_EEEEEE;
        binding.recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new BrewDataFragmentListener(this);
        binding.sortText.setOnClickListener(new SortPopupClickListener(this, 1));
        // Separate listener instances handle pull-to-refresh and load-more.
        binding.refreshLayout.setOnRefreshListener(new BrewDataFragmentListener(this));
        binding.refreshLayout.setOnLoadListener(new BrewDataFragmentListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled when the fragment is destroyed.
        cancelPendingRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean event) {
        if (event == null) return;
        if (event.getMessage().equals("更新用户信息") || event.getMessage().equals("更新喜好数据列表")) {
            page = 1;
            requestBrewDatas(orderBy);
        } else if (event.getMessage().equals("DEL_BREW_DATA_OK")) {
            page = 1;
            requestBrewDatas(orderBy);
        } else if (event.getMessage().equals("UPDATE_BREW_DATA_LIST")) {
            page = 1;
            requestBrewDatas(orderBy);
        } else if (event.getMessage().equals("SERVER_REGION_CHANGED")) {
            refreshBrewData(false);
        } else if (event.getMessage().equals("NETWORK_STATE_CHANGED")) {
            updateNetworkState(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateNetworkState(true);
    }

    /**
     * Requests one page of brew data. The region is sent only when it is non-empty, so an empty
     * region leaves that parameter out of the request.
     */
    public final void requestBrewDatas(String orderBy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("order_by",orderBy);
        String region = ServerRegionManager.getRequestRegion();
        if (!TextUtils.isEmpty(region)) {
            map.put("region", region);
        }
        // The page at send time. The callbacks compare it with page to tell whether this reply
        // still belongs to the current page.
        final int requestPage = page;
        RequestHelper.get(ServerUrl.Data.GetLatestBrewDatas, map, SPUtils.getString("token"), new DataCallback(getHostActivity(), false) {
            @Override
            public void onDataOk(Object data, JSONObject rawResult) {
                // The response can arrive after the view is gone or after the page was reset, and
                // it is dropped then.
                if (binding == null || requestPage != page) return;
                ArrayList realList = null;
                if (data != null) {
                    // The data is turned back into JSON and parsed as a page wrapper. A null data,
                    // or a null inner list, both become an empty list below, so the code after
                    // that never sees null.
                    String dataString = JSON.toJSONString(data);
                    List<BrewDataBean> pageData = JSON.parseObject(dataString, new TypeReference<PageDataBean<List<BrewDataBean>>>() {}).getData();
                    realList = pageData == null ? null : new ArrayList(pageData);
                }
                if (realList == null) {
                    realList = new ArrayList();
                }
                // The cached items go only into a first page, placed before the fetched items.
                if (page <= 1) {
                    if (cachedList != null) {
                        realList.addAll(0, cachedList);
                        cachedList.clear();
                        cachedList = null;
                    }
                }
                // Filtering runs after the merge, so cached items are filtered as well.
                BrewDataHelper.filterBlockData(realList);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setLoading(false);
                // A first page replaces the whole list. Auto load-more is switched on only when
                // that page has items, so an empty first page never triggers load-more by itself.
                if (page <= 1) {
                    brewDataList.clear();
                    brewDataList.addAll(realList);
                    adapter.notifyDataSetChanged();
                    binding.refreshLayout.setRefreshEnable(true, true);
                    if (!realList.isEmpty()) {
                        binding.refreshLayout.enableAutoLoadMore();
                    }
                } else if (realList.isEmpty()) {
                    binding.refreshLayout.setLoadMoreViewText("哎呀，加载的这么快这些数据已经到底啦");
                } else {
                    // Example: with 20 items shown and 10 arriving, oldCount is 20, so the adapter
                    // is told that items 20 to 29 were inserted.
                    int oldCount = brewDataList.size();
                    brewDataList.addAll(realList);
                    // The new items start right after the existing ones.
                    adapter.notifyItemRangeInserted(oldCount, realList.size());
                    binding.refreshLayout.setRefreshEnable(true, true);
                    binding.refreshLayout.enableAutoLoadMore();
                }
            }

            @Override
            public void onError(String errorMsg, JSONObject rawResult) {
                // A failed load-more is requested again next time.
                if (requestPage > 1 && requestPage == page) page--;
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setLoading(false);
                // If the list is still empty when a request fails, the cached items are shown
                // instead, and then released.
                if (cachedList != null && brewDataList.isEmpty()) {
                    brewDataList.addAll(cachedList);
                    adapter.notifyDataSetChanged();
                    binding.refreshLayout.setRefreshEnable(true, true);
                    cachedList.clear();
                    cachedList = null;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A load-more lost on the network is requested again next time as well.
                if (requestPage > 1 && requestPage == page) page--;
            }
        });
    }

    /**
     * With isLoadMore false, it resets page to 1 and also reloads the banner. With true, it only
     * moves page forward, for example from 2 to 3. Both paths then show the refresh spinner and
     * request the list in the current order.
     */
    public final void refreshBrewData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            HashMap map = new HashMap<>(Collections.singletonMap("name", "dataBanners"));
            RequestHelper.get(ServerUrl.Data.GetBannerList, map, SPUtils.getString("token"), new DataCallback(getHostActivity(), false) {
                @Override
                public void onDataOk(Object data, JSONObject rawResult) {
                    String dataString = JSON.toJSONString(data);
                    BannerBean bannerData = JSON.parseObject(dataString, BannerBean.class);
                    // The reply can arrive after the view is gone. A missing banner body or item
                    // list leaves the current banner as it is.
                    if (binding == null || bannerData == null || bannerData.getBanner_items() == null) return;
                    ArrayList list = new ArrayList(bannerData.getBanner_items());
                    binding.banner.setBannerData(R.layout.layout_banner_item_data_hall, list);
                }

                @Override
                public void onError(String errorMsg, JSONObject rawResult) {
                    super.onError(errorMsg, rawResult);
                }
            });
        } else {
            page++;
        }
        // The list callbacks onDataOk and onError(String, JSONObject) turn the spinner off again.
        binding.refreshLayout.setRefreshing(true);
        requestBrewDatas(orderBy);
    }
}

/*
 * Shows one paged list of the user's favorite brew records, filtered by the published flag given
 * to newInstance, inside a pull-to-refresh layout. initView builds the views, the adapter and the
 * refresh listeners, and onViewReady then loads page 1 and registers for events. Every load goes
 * through refreshData, which picks the page to ask for, and then requestFavorites, which posts the
 * request. On success the reported total goes to the listener, the page counter is committed, and
 * showBrewList replaces or appends rows in the shared brewList that the adapter draws. An
 * UPDATE_BREW_DATA_LIST message reloads from page 1.
 */
package com.velrero.blackmirror.fragment.data;

import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewDataAdapter;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.FragmentMyFavoriteItemBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;
import com.velrero.blackmirror.ui.data.BrewDataShowActivity;
import com.velrero.blackmirror.views.QLoadingView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velrero.blackmirror.config.ApiConfig;

public class MyFravoriteItemFragment extends BaseViewBindingFragment<FragmentMyFavoriteItemBinding> {
    /**
     * Receives the server's total count as a string after every successful response, whichever
     * page was loaded.
     */
    public interface OnTotalChangeListener {
        void onTotalChanged(String total);
    }

    private RecyclerView recyclerView;
    private TextView noDataView;
    private QRefreshLayout refreshLayout;
    private BrewDataAdapter adapter;
    /**
     * The adapter is given this same list object in initView, so rows are changed in place and the
     * list is never reassigned.
     */
    private List<BrewDataBean> brewList = new ArrayList<>();
    /**
     * Holds the last page that arrived successfully, while requestPage holds the page being asked
     * for. Keeping them apart means a failed load-more leaves page unchanged, so the next attempt
     * asks for the same page again.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Set in parseArguments and sent to the server as is_publish, 1 for true and 0 for false.
     */
    private boolean isPublish;
    /**
     * May be null, so it is checked before each use.
     */
    private OnTotalChangeListener listener;

    public MyFravoriteItemFragment() {
        // Required empty public constructor
    }

    /**
     * The "isPublish" key must match the key that parseArguments reads.
     */
    public static MyFravoriteItemFragment newInstance(boolean isPublished) {
        Bundle args = new Bundle();
        args.putBoolean("isPublish", isPublished);
        MyFravoriteItemFragment fragment = new MyFravoriteItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * page has already been set to the answered page before this runs, so page == 1 means the
     * reply was for page 1. An empty or null result on page 1 shows the no-data text. On a later
     * page it only returns and keeps the rows already shown. Data for page 1 clears the old rows
     * first, so a refresh replaces the list instead of appending to it.
     */
    private void showBrewList(List<BrewDataBean> beans) {
        if (beans == null || beans.isEmpty()) {
            if(page == 1) {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return;
        }
        if(page == 1) {
            brewList.clear();
        }
        brewList.addAll(beans);
        adapter.notifyDataSetChanged();

        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh goes back to page 1, while load-more asks for the next page, and the counter
     * only moves once that page arrives. For example, after pages 1 and 2 have loaded, a load-more asks for page 3.
     */
    private void refreshData(boolean isLoadingMore) {
        if (!isLoadingMore) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The spinner is started for load-more too, because onFinished clears both the refresh and
        // the load indicators.
        refreshLayout.setRefreshing(true);
        requestFavorites();
    }

    private void requestFavorites() {
        Map<String, Object> params = new HashMap<>();
        // Captured in a final local so that the callback commits the page this request asked for,
        // even if another refresh changes requestPage before the reply arrives.
        final int requestedPage = requestPage;
        params.put("page", requestedPage);
        params.put("is_publish", isPublish ? 1 : 0);
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/favorites", params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>>(getActivity(), false) {
            @Override
            public void onFinished() {
                super.onFinished();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> bean) {
                // A null bean or a failed reply leaves page and the list untouched. A failed reply
                // shows the server's message in a toast.
                if (bean != null) {
                    if (bean.isSuccess()) {
                        PageDataBean<List<BrewDataBean>> pageDataBean = bean.getData();
                        if (listener != null) {
                            listener.onTotalChanged(String.valueOf(pageDataBean.getTotal()));
                        }
                        // Committed before showBrewList because that method reads page to decide
                        // between replacing and appending.
                        page = requestedPage;
                        showBrewList(bean.getData().getData());
                    } else {
                        ToastUtils.showMsg(getContext(), bean.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected FragmentMyFavoriteItemBinding createBinding(LayoutInflater inflater) {
        return FragmentMyFavoriteItemBinding.inflate(inflater);
    }

    public void setListener(OnTotalChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Bundle.getBoolean returns false when the key is absent.
        isPublish = bundle.getBoolean("isPublish");
        return super.parseArguments(bundle);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Loads page 1 first and then registers for the message events; onDestroy unregisters.
        refreshData(false);

        registerEventBus();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = binding.refreshRecyclerView.refreshLayout;
        refreshLayout.setLoadView(new QLoadingView(getContext()));
        noDataView = binding.refreshRecyclerView.tvNoData;
        recyclerView = binding.refreshRecyclerView.recyclerView;

        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(UIUtils.getDrawable(R.drawable.shape_divider_drawable));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new BrewDataAdapter(getContext(), R.layout.layout_brew_card_item, brewList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against the current size because the list may have
                // changed since the row was bound.
                if (brewList != null && position < brewList.size()) {
                    BrewDataBean bean = brewList.get(position);
                    if (bean == null) {
                        return;
                    }
                    BrewUserBean brewUserBean = bean.getUser();
                    UserInfoBean userInfoBean = getUserInfo();
                    // Stays 0 when the record's owner is the current user or when either user is
                    // unknown, and otherwise takes the owner's id. For example, owner 7 and viewer
                    // 3 give 7, while owner 3 and viewer 3 give 0.
                    int userId = 0;
                    if (brewUserBean != null && userInfoBean != null) {
                        if (brewUserBean.getId() != userInfoBean.getId()) {// user id
                            userId = brewUserBean.getId();
                        }
                    }
                    BrewDataShowActivity.start(getContext(), bean.getId(), userId, true);
                }
            }
        });

        // Pull-to-refresh reloads page 1, and load-more asks for page + 1.
        refreshLayout.setOnRefreshListener(() -> refreshData(false));
        refreshLayout.setOnLoadListener(() -> refreshData(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        // Runs on the main thread because of ThreadMode.MAIN. Only this exact message string
        // triggers a reload, and every other MessageBean is ignored.
        if (messageBean != null && messageBean.getMessage().equals("UPDATE_BREW_DATA_LIST")) {
            refreshData(false);
        }

    }
}

/*
 * Lists brew works in a single column with dividers, loaded page by page from the works endpoint,
 * with pull-to-refresh and load-more. loadPage sets the page counter and calls requestWorks. That
 * request's callback passes the records to showMyBrewData, which replaces or extends
 * myBrewDataList for the adapter. If a load-more is not shown, onFinished steps the counter back.
 * An event-bus message reloads the list from page 1, and tapping a row opens its detail screen.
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
import com.velrero.blackmirror.adapter.BrewWorksAdapter;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.MyBrewDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.FragmentMyBrewDataBinding;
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

/**
 * 我的咖啡作品
 */
public class MyBrewDataFragment extends BaseViewBindingFragment<FragmentMyBrewDataBinding> {

    private TextView emptyView;
    private QRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BrewWorksAdapter adapter;

    /**
     * The adapter receives this same list object in initView. It is cleared and appended to in
     * place and never reassigned.
     */
    private List<MyBrewDataBean> myBrewDataList = new ArrayList<>();

    /**
     * A 1-based page number, sent as the "page" query parameter. It also decides whether results
     * replace the list or are appended to it.
     */
    private int page = 1;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static MyBrewDataFragment newInstance() {
        Bundle args = new Bundle();
        MyBrewDataFragment fragment = new MyBrewDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showMyBrewData(List<MyBrewDataBean> data){
        // An empty result on page 1 switches to the empty view. On a later page it leaves the
        // current rows untouched.
        if(data == null || data.isEmpty()){
            if(page == 1){
                //没有数据
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return ;
        }
        if(page == 1){
            myBrewDataList.clear();
        }
        myBrewDataList.addAll(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Refresh resets the counter to 1, and load-more advances it before the request. For example,
     * a load-more from page 1 asks for page 2.
     */
    private void loadPage(boolean more) {
        if (!more) {
            page = 1;
        } else {
            page++;
        }
        // The refresh indicator is shown for load-more as well; onFinished clears both indicators.
        refreshLayout.setRefreshing(true);
        requestWorks();
    }

    private void requestWorks() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestHelper.get(ApiConfig.baseUrl + "api/v3/user/works",
                params,
                getToken(),
                new CallbackListener<BaseDataBean<PageDataBean<List<MyBrewDataBean>>>>(getActivity(),false) {
                    // Set only after a successful response has been passed to showMyBrewData. It
                    // stays false when the request fails or the server rejects it.
                    private boolean loaded;

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // This steps back from whatever value page holds now, not from a captured
                        // value. For example, a failed load-more for page 2 moves page back to 1.
                        // A failed refresh leaves page at 1 because of the page > 1 check.
                        if (!loaded && page > 1) {
                            page--;
                        }
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onSuccess(BaseDataBean<PageDataBean<List<MyBrewDataBean>>> data) {
                        if(data != null){
                            if(data.isSuccess()){
                                loaded = true;
                                showMyBrewData(data.getData().getData());
                            }else{
                                ToastUtils.showMsg(getContext(),data.getMessage());
                            }
                        }
                    }

                });
    }

    @Override
    protected FragmentMyBrewDataBinding createBinding(LayoutInflater inflater) {
        return FragmentMyBrewDataBinding.inflate(inflater);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadPage(false);
        // Subscribes this fragment so that onMessageEvent can reload the list. onDestroy undoes
        // the subscription.
        registerEventBus();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = binding.refreshRecyclerView.refreshLayout;
        refreshLayout.setLoadView(new QLoadingView(getContext()));

        emptyView = binding.refreshRecyclerView.tvNoData;
        recyclerView = binding.refreshRecyclerView.recyclerView;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BrewWorksAdapter(getContext(), R.layout.view_brew_works_item_layout, myBrewDataList);
        recyclerView.setAdapter(adapter);

        //分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Draws the item_separator drawable between the vertically stacked rows.
        decoration.setDrawable(UIUtils.getDrawable(R.drawable.item_separator));
        recyclerView.addItemDecoration(decoration);

        //点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                if(myBrewDataList != null && position < myBrewDataList.size()){
                    MyBrewDataBean brewData = myBrewDataList.get(position);
                    if(brewData != null){
                        // Always passes 0 as the last argument. The hot list, by contrast, passes
                        // the author's id for other users' records.
                        BrewDataShowActivity.start(getContext(), brewData.getId(), 0);
                    }
                }
            }
        });

        //设置刷新加载更多
        refreshLayout.setOnRefreshListener(() -> loadPage(false));

        refreshLayout.setOnLoadListener(() -> loadPage(true));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Runs on the main thread, so the reload can update views directly. Only UPDATE_BREW_DATA_LIST
     * triggers a reload, which starts again at page 1; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean != null) {

            if (messageBean.getMessage().equals("UPDATE_BREW_DATA_LIST")) {
                loadPage(false);
            }

        }
    }

}

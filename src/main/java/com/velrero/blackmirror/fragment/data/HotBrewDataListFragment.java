/*
 * Shows a single-column, pull-to-refresh list of brew records that the hot favorites endpoint
 * returns page by page. Refresh and load-more both go through loadPage, which sets the page
 * counter and calls requestHotFavorites. The response callback passes the records to showBrewData,
 * which replaces or extends brewDataList, the list the adapter renders. A load-more page that was
 * not shown is handed back in onFinished, and tapping a row opens that record's detail screen.
 */
package com.velrero.blackmirror.fragment.data;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewDataAdapter;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.FragmentHotBrewDataListBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;
import com.velrero.blackmirror.ui.data.BrewDataShowActivity;
import com.velrero.blackmirror.views.QLoadingView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.velrero.blackmirror.config.ApiConfig;

public class HotBrewDataListFragment extends BaseViewBindingFragment<FragmentHotBrewDataListBinding> {

    private TextView emptyView;
    private QRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BrewDataAdapter adapter;

    /**
     * The same list object is given to the adapter in initView. It is only cleared and appended
     * to, never reassigned, so notifyDataSetChanged is enough to redraw.
     */
    private List<BrewDataBean> brewDataList = new ArrayList<>();

    /**
     * A 1-based page number, sent as the "page" query parameter. showBrewData also reads it to
     * decide whether results replace the list or extend it.
     */
    private int page = 1;

    private void showBrewData(List<BrewDataBean> data){
        // On page 1 an empty or missing result means there are no records at all, so the empty
        // view is shown. On a later page the rows already shown stay as they are.
        if(data == null || data.isEmpty()){
            if(page == 1){
                //没有数据
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return ;
        }
        // A refresh replaces the old rows, while a load-more keeps them and appends.
        if(page == 1){
            brewDataList.clear();
        }
        brewDataList.addAll(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The page is advanced before the request is sent. For example, a load-more from page 2 asks
     * for page 3.
     */
    private void loadPage(boolean more) {
        if (!more) {
            page = 1;
        } else {
            page++;
        }
        refreshLayout.setRefreshing(true);
        requestHotFavorites();
    }

    private void requestHotFavorites() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestHelper.get(ApiConfig.baseUrl + "api/v3/user/hot/favorite",
                params,
                getToken(),
                new CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>>(getActivity()) {
                    // Captured when the callback is created, so onFinished can tell whether a
                    // later loadPage has already moved the counter.
                    private final int requestedPage = page;
                    // Becomes true only when the server reports success and the records are handed
                    // to showBrewData.
                    private boolean shown;

                    // Both the refresh and load-more indicators are cleared here, since either
                    // gesture can start this request. A load-more page that was not shown is
                    // handed back so the next load-more asks for it again.
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // The rollback applies only if nothing has changed the counter since this
                        // request started. For example, a failed load-more for page 3 with page
                        // still at 3 sets page to 2. If a refresh has meanwhile reset page to 1,
                        // it stays at 1.
                        if (!shown && requestedPage > 1 && page == requestedPage) {
                            page = requestedPage - 1;
                        }
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> data) {
                        if(data != null){
                            if(data.isSuccess()){
                                shown = true;
                                showBrewData(data.getData().getData());
                            }else{
                                ToastUtils.showMsg(getContext(),data.getMessage());
                            }
                        }
                    }

                });
    }

    @Override
    protected FragmentHotBrewDataListBinding createBinding(LayoutInflater inflater) {
        return FragmentHotBrewDataListBinding.inflate(inflater);
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        return super.parseArguments(bundle);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadPage(false);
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
        adapter = new BrewDataAdapter(getContext(), R.layout.view_brew_item_layout2, brewDataList);
        recyclerView.setAdapter(adapter);

        //点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Skips positions that fall outside the current list.
                if(brewDataList != null && position < brewDataList.size()){
                    BrewDataBean brewData = brewDataList.get(position);
                    //查看泡法详细
                    if(brewData != null){
                        BrewUserBean user = brewData.getUser();
                        UserInfoBean currentUser = getUserInfo();

                        // stuId stays 0 when the record is the logged-in user's or when either
                        // user is unknown. Otherwise it carries the author's id. For example,
                        // author 42 seen by user 7 passes 42, and author 7 seen by user 7 passes
                        // 0.
                        int stuId = 0;
                        if(user != null && currentUser != null){
                            if(user.getId() != currentUser.getId()){
                                stuId = user.getId();
                            }
                        }
                        BrewDataShowActivity.start(getContext(), brewData.getId(), stuId);
                    }
                }
            }
        });

        //设置刷新加载更多
        refreshLayout.setOnRefreshListener(() -> loadPage(false));

        // Pulling up at the end of the list requests the next page, while the refresh listener
        // above restarts from page 1.
        refreshLayout.setOnLoadListener(() -> loadPage(true));

    }

}

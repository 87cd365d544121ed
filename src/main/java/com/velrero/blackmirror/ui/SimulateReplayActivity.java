/*
 * Lists simulate-replay records in a paged list with pull-to-refresh, load-more and an end-of-list
 * footer. initWidget wires the RecyclerView, a scroll listener and the refresh listeners, and then
 * loads the first page. loadReplays fetches analog messages, converts each one into a
 * SimulateReplayBean in the shared replayList, and updates the paging flags that the refresh
 * layout and footer depend on. The request callbacks, the scroll listener and
 * updateFooterVisibility all read and write page, hasMore, isLoading and isAtBottom.
 */
package com.velrero.blackmirror.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import app.databinding.SimulateReplayBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.FeedAdapter;
import com.velrero.blackmirror.bean.AnalogMessageBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.SimulateReplayBean;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模拟重放记录列表界面
 * 支持分页加载
 */
public class SimulateReplayActivity extends BaseActivity<SimulateReplayBinding> {

    public static final int DEFAULT_PAGE = 0;

    // 数据列表
    public final ArrayList<SimulateReplayBean> replayList = new ArrayList<>();
    public FeedAdapter adapter;

    // 分页相关
    public int page = 1;
    /**
     * Stays true until a response reports that its current page has reached the last page. The
     * page field above holds the next page number to request, not the last one loaded.
     */
    public boolean hasMore = true;
    /**
     * Set while a request is in flight, so that overlapping refresh or load-more calls are
     * dropped.
     */
    public boolean isLoading = false;
    /**
     * Updated by the scroll listener, and read by updateFooterVisibility.
     */
    public boolean isAtBottom = false;

    @Override
    public final ViewBinding getViewBinding() {
        View root = LayoutInflater.from(this).inflate(2131558487, null, false);
        // id reported when a required child view is missing
        int missingId = 2131361928;
        // Children are checked in order, and missingId is updated before each lookup, so the error
        // names the first missing view.
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, 2131361928);
        if (ivBack != null) {
            missingId = 2131363143;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131363143);
            if (recyclerView != null) {
                missingId = 2131363148;
                QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363148);
                if (refreshLayout != null) {
                    missingId = 2131363750;
                    TextView tvEmpty = (TextView) ViewBindings.findChildViewById(root, 2131363750);
                    if (tvEmpty != null) {
                        missingId = 2131363752;
                        TextView tvFooter = (TextView) ViewBindings.findChildViewById(root, 2131363752);
                        if (tvFooter != null) {
                            return new SimulateReplayBinding((LinearLayout) root, ivBack, recyclerView, refreshLayout, tvEmpty, tvFooter);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        // 返回按钮
        viewBinding.ivBack.setOnClickListener(v -> finish());
        
        // 设置RecyclerView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        viewBinding.recyclerView.setLayoutManager(layoutManager);
        // The adapter holds replayList itself, so it is mutated in place and followed by
        // notifyDataSetChanged.
        adapter = new FeedAdapter(this, R.layout.listitem_feed, replayList, 2);
        viewBinding.recyclerView.setAdapter(adapter);
        
        // 监听滚动状态
        viewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false when nothing lies below, which also holds when
                // every row fits on screen.
                isAtBottom = !recyclerView.canScrollVertically(1);
                updateFooterVisibility();
            }
        });
        
        // 设置刷新
        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        // Refresh and load-more each get their own SimulateReplayListener, built with this
        // activity.
        viewBinding.refreshLayout.setOnRefreshListener(new SimulateReplayListener(this));
        viewBinding.refreshLayout.setOnLoadListener(new SimulateReplayListener(this));

        // 加载第一页数据
        loadReplays(false);
    }

    /**
     * 加载模拟重放列表
     * @param isLoadMore 是否是加载更多
     */
    public final void loadReplays(boolean isLoadMore) {
        // A call that overlaps a running request is dropped, and so is a load-more after the last
        // page; the load indicator is cleared so it does not stay spinning.
        if (isLoading || (isLoadMore && !hasMore)) {
            viewBinding.refreshLayout.setLoading(false);
            return;
        }
        isLoading = true;

        // A refresh restarts at page 1, while load-more uses the page number already advanced by
        // the last successful response.
        if (!isLoadMore) {
            page = 1;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        RequestHelper.get(ServerUrl.Data.GetUserAnalogMessages, params, getToken(),
                new CallbackListener<BaseDataBean<PageDataBean<List<AnalogMessageBean>>>>(this, false) {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after both success and failure, so the in-flight flag and both
                        // indicators are always reset.
                        isLoading = false;
                        viewBinding.refreshLayout.setRefreshing(false);
                        viewBinding.refreshLayout.setLoading(false);
                        // The empty hint follows the list as it stands after the response, so a
                        // failed first load shows it.
                        viewBinding.tvEmpty.setVisibility(replayList.isEmpty() ? View.VISIBLE : View.GONE);
                        // Load-more is disabled once hasMore turns false.
                        viewBinding.refreshLayout.setLoadEnable(hasMore);
                        // Posting defers the footer check until after the RecyclerView has
                        // processed the pending adapter change.
                        viewBinding.recyclerView.post(SimulateReplayActivity.this::updateFooterVisibility);
                    }

                    @Override
                    public void onSuccess(BaseDataBean<PageDataBean<List<AnalogMessageBean>>> result) {
                        if (result == null) {
                            return;
                        }
                        // A failed response, or one without data, changes neither the list nor the
                        // paging state.
                        if (!result.isSuccess() || result.getData() == null) {
                            ToastUtils.showMsg(result.getMessage());
                            return;
                        }

                        PageDataBean<List<AnalogMessageBean>> pageData = result.getData();
                        
                        // 非加载更多模式下清空列表
                        if (!isLoadMore) {
                            // The list is cleared only after a successful response, so a failed
                            // refresh keeps the old rows.
                            replayList.clear();
                        }
                        
                        // 转换数据并添加到列表
                        List<AnalogMessageBean> sourceList = pageData.getData();
                        List<SimulateReplayBean> beans = new ArrayList<>();
                        if (sourceList != null) {
                            for (AnalogMessageBean message : sourceList) {
                                // Null entries are skipped rather than turned into empty rows.
                                if (message == null) {
                                    continue;
                                }

                                SimulateReplayBean bean = new SimulateReplayBean();

                                // 用户信息
                                if (message.getUser() != null) {
                                    bean.setUserId(message.getUser().getId());
                                    bean.setName(message.getUser().getName());
                                    bean.setAvatarUrl(message.getUser().getAvatar_url());
                                }
                                // The user fields are filled only when user data is present, but
                                // the deleted flag is copied for every message.
                                bean.setUserDeleted(message.isIs_user_deleted());

                                // 行为描述
                                bean.setAction(SimulateReplayActivity.this.getString(R.string.simulate_replay_action));

                                // 配方信息（如果作品被删除，使用默认标题）
                                bean.setWorkId(message.getWork_id());
                                bean.setWorkDeleted(message.isIs_work_deleted());
                                // A deleted work, or one with an empty title, gets the placeholder
                                // title and a null note and thumbnail.
                                if (!message.isIs_work_deleted() && !TextUtils.isEmpty(message.getWork_title())) {
                                    bean.setRecipeTitle(message.getWork_title());
                                    bean.setRecipeNote(message.getWork_description());
                                    bean.setThumbUrl(message.getWork_image_url());
                                } else {
                                    bean.setRecipeTitle(SimulateReplayActivity.this.getString(R.string.simulate_replay_work_deleted));
                                    bean.setRecipeNote(null);
                                    bean.setThumbUrl(null);
                                }

                                beans.add(bean);
                            }
                        }
                        replayList.addAll(beans);
                        adapter.notifyDataSetChanged();

                        // 更新分页状态
                        hasMore = pageData.getCurrent_page() < pageData.getLast_page();
                        page = pageData.getCurrent_page() + 1;
                    }
                });
    }

    /**
     * 根据当前条件，主动更新页脚内容的可见性
     */
    public final void updateFooterVisibility() {
        // The footer appears only when no pages remain, the list is scrolled to the bottom and at
        // least one row exists.
        boolean shouldShowFooter = !hasMore && isAtBottom && !replayList.isEmpty();
        viewBinding.tvFooter.setVisibility(shouldShowFooter ? View.VISIBLE : View.GONE);
    }
}

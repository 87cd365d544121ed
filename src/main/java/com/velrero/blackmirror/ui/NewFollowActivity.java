/*
 * Shows a paged list of follow messages and lets the user follow back or unfollow each sender.
 * loadFollowList fetches one page, convertToFollowList turns each server record into a
 * NewFollowBean row in dataList, and CellAndFollowAdapter renders that same list. The page,
 * hasMore, loading and scrolledToEnd fields carry paging state between the refresh, load-more and
 * scroll callbacks. Follow-back and unfollow post a request, flip the row's mutual flag on
 * success, refresh that one row and post a MessageBean on the default EventBus.
 */
package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.NewFollowBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.EventBus;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.CellAndFollowAdapter;
import com.velrero.blackmirror.adapter.NewFollowAdapter$OnFollowBackListener;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.FollowMessageBean;
import com.velrero.blackmirror.bean.NewFollowBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.velrero.blackmirror.bean.MessageBean;

/**
 * 功    能：最新关注页面
 */
public class NewFollowActivity extends BaseActivity<NewFollowBinding> {

    public static final int DEFAULT_ARG = 0;

    /**
     * Backs the adapter directly: a first-page load clears and refills it, and a next-page load
     * appends to it, so the adapter must be notified after every change.
     */
    public final ArrayList<NewFollowBean> dataList = new ArrayList<>();
    public CellAndFollowAdapter adapter;
    /**
     * Number of the next page to request: reset to 1 for a first-page load and set to current_page
     * + 1 after each successful response.
     */
    public int page = 1;
    /**
     * Whether the server reported pages after the last one loaded; it gates load-more requests,
     * the load-more gesture and the end-of-list footer.
     */
    public boolean hasMore = true;
    /**
     * Set before a request is sent and cleared in onFinished, so a second load cannot start while
     * one is in flight.
     */
    public boolean loading = false;
    /**
     * True when the list cannot scroll further down; refreshed on every scroll event and read by
     * updateFooterVisibility.
     */
    public boolean scrolledToEnd = false;

    @Override
    public final ViewBinding getViewBinding() {
        // Each required child is looked up in turn, and id is updated before each lookup so the
        // exception below can name the first missing view.
        View view = LayoutInflater.from(this).inflate(2131558467, null, false);
        int id = 2131361928;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, 2131361928);
        if (ivBack != null) {
            id = 2131363143;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, 2131363143);
            if (rv != null) {
                id = 2131363148;
                QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(view, 2131363148);
                if (refreshLayout != null) {
                    id = 2131363642;
                    TextView tvEmpty = (TextView) ViewBindings.findChildViewById(view, 2131363642);
                    if (tvEmpty != null) {
                        id = 2131363644;
                        TextView tvFooter = (TextView) ViewBindings.findChildViewById(view, 2131363644);
                        if (tvFooter != null) {
                            return new NewFollowBinding((LinearLayout) view, ivBack, rv, refreshLayout, tvEmpty, tvFooter);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that child's id, which is turned
        // into its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        viewBinding.ivBack.setOnClickListener(new ActionClickListener(this, 4));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewBinding.rv.setLayoutManager(layoutManager);

        // The adapter receives dataList itself rather than a copy, so mutations made here are what
        // it displays once notified.
        adapter = new CellAndFollowAdapter(this, R.layout.item_cell_and_follow, dataList, 1);
        // The position argument is not used; after a request returns, the item's current index is
        // found again with indexOf.
        adapter.selectedPositionListener = new NewFollowAdapter$OnFollowBackListener() {
            @Override
            public void onFollowBack(NewFollowBean item, int position) {
                followBack(item);
            }

            @Override
            public void onUnfollow(NewFollowBean item, int position) {
                unFollow(item);
            }
        };
        viewBinding.rv.setAdapter(adapter);
        viewBinding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the content is
                // shorter than the view.
                scrolledToEnd = !recyclerView.canScrollVertically(1);
                updateFooterVisibility();
            }
        });

        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        viewBinding.refreshLayout.setOnRefreshListener(new NewFollowRefreshListener(this));
        viewBinding.refreshLayout.setOnLoadListener(new NewFollowRefreshListener(this));

        // The initial load requests page 1 and replaces any existing rows.
        loadFollowList(false);
    }

    public final void updateFooterVisibility() {
        // The footer appears only when every page is loaded, the list is at its bottom and holds
        // rows; with hasMore false, scrolledToEnd true and 5 rows it is visible, and with 0 rows
        // tvEmpty is shown instead.
        boolean isAllLoadFinished = !hasMore && scrolledToEnd && !dataList.isEmpty();
        viewBinding.tvFooter.setVisibility(isAllLoadFinished ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载关注列表第_页数据
     *
     * @param isNextPage 是否获取下一页数据
     */
    public final void loadFollowList(boolean isNextPage) {
        // Skips the request while one is in flight, or for load-more once the last page is loaded;
        // setLoading(false) stops the load-more indicator that triggered the call.
        if (loading || (isNextPage && !hasMore)) {
            viewBinding.refreshLayout.setLoading(false);
            return;
        }
        loading = true;
        if (!isNextPage) {
            page = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);

        RequestHelper.get(ServerUrl.Data.GetUserFollowMessages, params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<FollowMessageBean>>>>(this, false) {
            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<FollowMessageBean>>> result) {
                // A null result leaves the list and the paging state unchanged.
                if (result == null) {
                    return;
                }
                if (result.isSuccess() && result.getData() != null) {
                    PageDataBean<List<FollowMessageBean>> pageBean = result.getData();
                    // A first-page load replaces the rows, and a next-page load keeps them and
                    // appends the new ones.
                    if (!isNextPage) {
                        dataList.clear();
                    }
                    dataList.addAll(convertToFollowList(pageBean.getData()));
                    adapter.notifyDataSetChanged();
                    // With current_page 2 and last_page 3, hasMore is true and page becomes 3;
                    // with current_page 3 and last_page 3, hasMore becomes false.
                    hasMore = pageBean.getCurrent_page() < pageBean.getLast_page();
                    page = pageBean.getCurrent_page() + 1;
                } else {
                    ToastUtils.showMsg(result.getMessage());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Clearing loading here allows the next refresh or load-more; both indicators are
                // stopped whether or not data arrived.
                loading = false;
                viewBinding.refreshLayout.setRefreshing(false);
                viewBinding.refreshLayout.setLoading(false);
                // The empty view depends on the list after the response, so a failed request keeps
                // earlier rows and hides the empty text.
                viewBinding.tvEmpty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                // Turns off the load-more gesture once the last page is loaded.
                viewBinding.refreshLayout.setLoadEnable(hasMore);
                // The action is posted to the RecyclerView's queue, so it runs on a later
                // main-thread pass after this callback returns.
                viewBinding.rv.post(new DeferredActivityAction(NewFollowActivity.this, 1));
            }
        });
    }

    /**
     * A null list gives an empty result and null entries are skipped; an entry whose user is null
     * keeps id, name and avatar unset, so its id fails the userId check in followBack and
     * unFollow.
     */
    private List<NewFollowBean> convertToFollowList(List<FollowMessageBean> list) {
        List<NewFollowBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (FollowMessageBean item : list) {
            if (item == null) {
                continue;
            }
            NewFollowBean followBean = new NewFollowBean();
            if (item.getUser() != null) {
                followBean.setUserId(item.getUser().getId());
                followBean.setName(item.getUser().getName());
                followBean.setAvatarUrl(item.getUser().getAvatar_url());
            }
            followBean.setUserDeleted(item.isIs_user_deleted());
            followBean.setDesc(getFollowTimeDesc(item.getCreated_at()));
            followBean.setMutual(item.isIs_each_follower());
            result.add(followBean);
        }
        return result;
    }

    /**
     * The timestamp is in seconds, and 0 or less gives an empty text. For example, 1700000000
     * becomes 1700000000000 ms. Anything less than a minute old is "just now", and so is a future
     * time, because the difference is then negative. Otherwise today's times use the today__
     * format around the formatted date, and older ones use the formatted date alone.
     */
    private String getFollowTimeDesc(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        long millis = timestamp * 1000L;
        Date followTime = new Date(millis);
        if (System.currentTimeMillis() - millis < 60 * 1000L) {
            return getString(R.string.just_now);
        }
        boolean isToday = android.text.format.DateUtils.isToday(millis);
        String title = DateUtils.dateToHumanString2(followTime);
        return isToday ? getString(R.string.today__, title) : title;
    }

    /**
     * Only a non-mutual item with a positive user id is sent, and not when interceptIfGuest
     * returns true; the local flag changes only after the server reports success.
     */
    private void followBack(NewFollowBean item) {
        if (item == null || item.isMutual()) {
            return;
        }
        if (item.getUserId() <= 0 || Utils.interceptIfGuest(this)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", String.valueOf(item.getUserId()));

        RequestHelper.post(ServerUrl.Data.PostUserFollow, params, getToken(), new CallbackListener<BaseBean>(NewFollowActivity.this, false) {
            @Override
            public void onSuccess(BaseBean result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // The flag is set on the object held in dataList, then the row is redrawn if
                    // indexOf still finds a matching element, for example when no refresh cleared
                    // the list in the meantime.
                    item.setMutual(true);
                    int position = dataList.indexOf(item);
                    if (position >= 0) {
                        adapter.notifyItemChanged(position);
                    }
                    // Sent after the local change so that EventBus subscribers elsewhere can
                    // reload their follow data.
                    EventBus.getDefault().post(new MessageBean("\u5173\u6ce8\u7684\u4eba\u5458\u6216\u7c89\u4e1d\u6709\u66f4\u65b0"));
                } else {
                    ToastUtils.showLMsg(NewFollowActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
            }
        });
    }

    /**
     * Mirror of followBack for the cancel request: it acts only on items that are currently mutual
     * and clears the flag on success.
     */
    private void unFollow(NewFollowBean item) {
        if (item == null || !item.isMutual()) {
            return;
        }
        if (item.getUserId() <= 0 || Utils.interceptIfGuest(this)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", String.valueOf(item.getUserId()));

        RequestHelper.post(ServerUrl.Data.PostUserFollowCancel, params, getToken(), new CallbackListener<BaseBean>(NewFollowActivity.this, false) {
            @Override
            public void onSuccess(BaseBean result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    item.setMutual(false);
                    int position = dataList.indexOf(item);
                    if (position >= 0) {
                        adapter.notifyItemChanged(position);
                    }
                    EventBus.getDefault().post(new MessageBean("\u5173\u6ce8\u7684\u4eba\u5458\u6216\u7c89\u4e1d\u6709\u66f4\u65b0"));
                } else {
                    ToastUtils.showLMsg(NewFollowActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
            }
        });
    }
}

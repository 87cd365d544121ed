/*
 * Shows a paged list of the user's interaction messages (likes on comments, likes or favorites of
 * works), fetched from the server and mapped into LikeFavoriteBean rows for a FeedAdapter.
 * initWidget wires the views, a scroll listener and one refresh/load listener, then starts the
 * first load. loadPage allows only one request at a time through the loading flag, then either
 * replaces or appends rows and updates page and hasMore from the server's paging fields. refreshUi
 * and updateFooter read the shared fields items, hasMore and atBottom to set the empty text,
 * load-more enabling and the no-more footer.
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

import androidx.viewbinding.ViewBindings;
import app.databinding.LikeFavoriteBinding;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.FeedAdapter;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.InteractionMessageBean;
import com.velrero.blackmirror.bean.LikeFavoriteBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LikeFavoriteActivity extends BaseActivity<LikeFavoriteBinding> {

    /**
     * Like count used when the server sends none, which selects the single-like wording.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Backing list handed to the adapter, so it is changed in place and never replaced; a
     * successful refresh clears it before refilling.
     */
    public final ArrayList<LikeFavoriteBean> items = new ArrayList<>();
    public FeedAdapter adapter;
    /**
     * Next page to request on load-more, set to current_page + 1 after each successful reply.
     */
    public int page = 1;
    public boolean hasMore = true;
    /**
     * True from request start until onFinished, so overlapping refresh or load calls are dropped.
     */
    public boolean loading = false;
    /**
     * True when the list cannot scroll further down, which also holds when all rows fit on screen.
     */
    public boolean atBottom = false;

    @Override
    public final ViewBinding getViewBinding() {
        // Inflated without a parent so the layout becomes the binding's root view.
        View root = LayoutInflater.from(this).inflate(2131558465, null, false);
        // Bind each child view by id; the first one missing is reported
        int id = 2131361928;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivBack != null) {
            id = 2131363143;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = 2131363148;
                QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(root, id);
                if (refreshLayout != null) {
                    id = 2131363672;
                    TextView tvEmpty = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvEmpty != null) {
                        id = 2131363675;
                        TextView tvNoMore = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvNoMore != null) {
                            return new LikeFavoriteBinding((LinearLayout) root, ivBack, recyclerView, refreshLayout, tvEmpty, tvNoMore);
                        }
                    }
                }
            }
        }
        // id still holds the last lookup tried, so the message names the first view that was not
        // found.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        viewBinding.ivBack.setOnClickListener(view -> finish());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        viewBinding.recyclerView.setLayoutManager(manager);
        adapter = new FeedAdapter(this, R.layout.item_feed, items, 1);
        viewBinding.recyclerView.setAdapter(adapter);

        viewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) checks downward scrolling; false means the last row is
                // fully shown.
                atBottom = !recyclerView.canScrollVertically(1);
                updateFooter();
            }
        });

        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        // One listener object serves both pull-to-refresh and load-more.
        viewBinding.refreshLayout.setOnRefreshListener(listener);
        viewBinding.refreshLayout.setOnLoadListener(listener);
        // The first load counts as a refresh, so it requests page 1.
        loadPage(false);
    }

    public final void loadPage(boolean more) {
        // A skipped call still stops the load-more spinner so it does not stay visible.
        if (loading || (more && !hasMore)) {
            viewBinding.refreshLayout.setLoading(false);
            return;
        }
        loading = true;
        int requestPage = page;
        if (!more) {
            // A refresh restarts at page 1. The list and page counter change only on a successful
            // reply, so a failed refresh keeps the old items.
            requestPage = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", requestPage);
        RequestHelper.get(ServerUrl.Data.GetUserInteractionMessages, params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<InteractionMessageBean>>>>(this, false) {
            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<InteractionMessageBean>>> bean) {
                // An empty or failed reply leaves items, page and hasMore as they were and only
                // refreshes the views.
                if (bean == null) {
                    refreshUi(LikeFavoriteActivity.this);
                    return;
                }
                if (!bean.isSuccess() || bean.getData() == null) {
                    ToastUtils.showMsg(bean.getMessage());
                    refreshUi(LikeFavoriteActivity.this);
                    return;
                }
                PageDataBean<List<InteractionMessageBean>> pageData = bean.getData();
                if (!more) {
                    items.clear();
                }
                List<InteractionMessageBean> list = pageData.getData();
                ArrayList<LikeFavoriteBean> result = new ArrayList<>();
                if (list != null) {
                    for (InteractionMessageBean item : list) {
                        if (item == null) continue;
                        LikeFavoriteBean favoriteBean = new LikeFavoriteBean();
                        if (item.getUser() != null) {
                            favoriteBean.setUserId(item.getUser().getId());
                            favoriteBean.setName(item.getUser().getName());
                            favoriteBean.setAvatarUrl(item.getUser().getAvatar_url());
                        }
                        favoriteBean.setUserDeleted(item.isIs_user_deleted());
                        long createdAt = item.getCreated_at();
                        // created_at is read as seconds and scaled to milliseconds, e.g. 1 becomes
                        // 1000 ms; zero or negative values give an empty time.
                        favoriteBean.setTime(createdAt > 0 ? DateUtils.dateToHumanString2(new Date(createdAt * 1000L)) : "");
                        favoriteBean.setWorkId(item.getWork_id());
                        // Boolean.TRUE.equals treats a null flag as not deleted.
                        favoriteBean.setWorkDeleted(Boolean.TRUE.equals(item.getIs_work_deleted()));
                        if ("comment_like".equals(item.getType())) {
                            // 点赞
                            int likeCount = item.getLike_users_count() == null ? DEFAULT_VALUE : item.getLike_users_count();
                            // With likeCount 3, a Chinese app language passes 3 and other
                            // languages pass 2; a count of 2 passes 1 outside Chinese; 0 or 1 uses
                            // the single-like text.
                            favoriteBean.setAction(likeCount <= 1 ? getString(R.string.liked_your_comment) : getString(R.string.liked_your_comment_num, Utils.isChineseAppLanguage() ? likeCount : Math.max(likeCount - 1, 1)));
                            favoriteBean.setShowQuote(true);
                            // Quotes the comment text, or the deleted placeholder when the comment
                            // is flagged deleted or its text is empty.
                            favoriteBean.setQuoteText((Boolean.TRUE.equals(item.getIs_comment_deleted()) || TextUtils.isEmpty(item.getContent())) ? getString(R.string.comment_deleted) : item.getContent());
                        } else {
                            // Any type other than comment_like and work_favorite, null included,
                            // is shown as a work like.
                            favoriteBean.setAction("work_favorite".equals(item.getType()) ? getString(R.string.favorited_your_work) : getString(R.string.liked_your_work));
                            // A deleted or untitled work shows a placeholder quote instead of a
                            // thumbnail.
                            if (Boolean.TRUE.equals(item.getIs_work_deleted()) || TextUtils.isEmpty(item.getWork_title())) {
                                favoriteBean.setShowQuote(true);
                                favoriteBean.setQuoteText(getString(R.string.work_deleted));
                            } else {
                                favoriteBean.setThumbUrl(item.getWork_image_url());
                                favoriteBean.setShowThumb(true);
                            }
                        }
                        result.add(favoriteBean);
                    }
                }
                items.addAll(result);
                // The whole list is rebound, since a refresh may have replaced every row.
                adapter.notifyDataSetChanged();
                // With current_page 2 and last_page 5, hasMore is true and page becomes 3; with 5
                // and 5, hasMore is false and load-more is disabled.
                hasMore = pageData.getCurrent_page() < pageData.getLast_page();
                page = pageData.getCurrent_page() + 1;
                refreshUi(LikeFavoriteActivity.this);
            }

            @Override
            public void onError(Throwable t, boolean isNetwork) {
                super.onError(t, isNetwork);
                // The list is kept as it was; only the derived views are refreshed.
                refreshUi(LikeFavoriteActivity.this);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error, clearing the flag and both spinners so the next
                // refresh or load can start.
                loading = false;
                viewBinding.refreshLayout.setRefreshing(false);
                viewBinding.refreshLayout.setLoading(false);
                refreshUi(LikeFavoriteActivity.this);
            }
        });
    }

    /**
     * Static helper that takes the activity, used from inside the anonymous callback.
     */
    public static void refreshUi(LikeFavoriteActivity activity) {
        activity.viewBinding.tvEmpty.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        // Load-more is disabled once the last page has arrived.
        activity.viewBinding.refreshLayout.setLoadEnable(activity.hasMore);
        // Posted so the footer is checked after the recycler has handled the data change, not
        // inside the callback.
        activity.viewBinding.recyclerView.post(activity::updateFooter);
    }

    public final void updateFooter() {
        // The footer shows only when all pages are loaded, the list is scrolled to its end and has
        // rows; an empty list keeps it hidden because tvEmpty is shown instead.
        int noMore = (!hasMore && atBottom && !items.isEmpty()) ? 1 : 0;
        viewBinding.tvNoMore.setVisibility(noMore == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Built with this activity so its callbacks can call back into it; the same instance is
     * registered for refresh and for load.
     */
    private final LikeFavoriteRefreshListener listener = new LikeFavoriteRefreshListener(this);
}

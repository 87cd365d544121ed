/*
 * Shows users matching a search keyword in a paged, pull-to-refresh list, where each row can be
 * followed or unfollowed, or tapped to open a user detail screen. initArgs reads the keyword and
 * search type from the launch bundle, and initData runs the first query when a keyword is present.
 * initWidget wires the adapter to the shared userList, which loadUsers fills page by page. A
 * follow tap posts to the server and, on success, patches the follow flags in userList in place
 * instead of reloading. Between onCreate and onDestroy the activity listens on an event bus and
 * reloads page 1 when a follow-update message arrives.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import databinding.SearchUserResultBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewUserListAdapter;
import com.velrero.blackmirror.adapter.BrewUserListAdapter$OnFollowStateChangeListener;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ToastDialog2;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserResultActivity extends BaseActivity<SearchUserResultBinding> {

    public static final int DEFAULT_SEARCH_TYPE = 0;
    /**
     * Read from the launch bundle; loadUsers compares it with DEFAULT_SEARCH_TYPE only to decide
     * whether the refresh spinner is shown.
     */
    public int searchType = DEFAULT_SEARCH_TYPE;
    public String keyword;
    public UserInfoBean userInfo;
    /**
     * Number of the last page that loaded successfully; set back to 1 when a refresh starts.
     */
    public int page = 1;
    public BrewUserListAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and appended in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    public final ArrayList<BrewUserBean> userList = new ArrayList<>();

    @Override
    public final ViewBinding getViewBinding() {
        View root = LayoutInflater.from(this).inflate(2131558483, null, false);
        // id reported when a required child view is missing
        int missingId = 2131362456;
        // Each required child is looked up in turn, and missingId is set before each lookup, so
        // the exception names the first view that is absent.
        HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(root, 2131362456);
        if (headerView != null) {
            missingId = 2131363143;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131363143);
            if (recyclerView != null) {
                missingId = 2131363148;
                QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363148);
                if (refreshLayout != null) {
                    missingId = 2131363700;
                    if ((TextView) ViewBindings.findChildViewById(root, 2131363700) != null) {
                        return new SearchUserResultBinding((LinearLayout) root, headerView, recyclerView, refreshLayout);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        searchType = bundle.getInt("searchType");
        keyword = bundle.getString("keyword");

        // A snapshot taken once at launch; the item click handler compares its id with each row to
        // detect the signed-in user.
        userInfo = Utils.getUserInfoBean();

        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();

        // With no keyword no request is sent, and the list stays empty until a refresh.
        if (!TextUtils.isEmpty(keyword)) {
            loadUsers(false);
        }
    }

    @Override
    public final void initWidget() {
        viewBinding.headerView.setTitle(R.string.settings_account_user);
        viewBinding.headerView.getIvLeft().setOnClickListener(v -> finish());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        getResources().getDimension(R.dimen.common_margin);
        viewBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new BrewUserListAdapter(this, userList, R.layout.listitem_search_user);
        adapter.followStateListener = new BrewUserListAdapter$OnFollowStateChangeListener() {
            @Override
            public void onFollowStateChange(BrewUserBean userBean, int position) {
                // Guests are stopped here, before any request is built.
                if (Utils.interceptIfGuest(SearchUserResultActivity.this)) {
                    return;
                }

                if (userBean == null) {
                    return;
                }

                final String userId = String.valueOf(userBean.getId());
                final boolean isFollowed = userBean.isIs_follower();
                // The endpoint is chosen from the flag at tap time: a followed user gets the
                // cancel call and any other user gets the follow call.
                String url = isFollowed ? ServerUrl.Data.PostUserFollowCancel : ServerUrl.Data.PostUserFollow;
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", userId);
                RequestHelper.post(url, params, getToken(), new CallbackListener<BaseBean>(SearchUserResultActivity.this) {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // Flips the tapped bean and then every list entry with the same
                                // id, so repeated rows for one user stay consistent.
                                userBean.setIs_follower(!isFollowed);
                                for (BrewUserBean listItem : userList) {
                                    if (listItem.getId() == userBean.getId()) {
                                        listItem.setIs_follower(!isFollowed);
                                        // An unfollow ends a mutual follow too; a follow back
                                        // turns mutual with the reload the tap set off.
                                        if (isFollowed) {
                                            listItem.setIs_each_follower(false);
                                        }
                                        LogUtils.loge(SearchUserResultActivity.this.TAG, "update follow local mem state :" + listItem.isIs_follower() + ", " + listItem.getName());
                                    }
                                }
                                // One full rebind after the loop covers every row that changed.
                                adapter.notifyDataSetChanged();
                            } else {
                                // A failed follow changes no flags; the server message is logged
                                // and shown.
                                LogUtils.loge(SearchUserResultActivity.this.TAG, result.getMessage());
                                ToastDialog2.showMessage(getContext(), result.getMessage());
                            }
                        }
                    }
                });
            }
        };
        viewBinding.recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Guards against a stale position from a click that arrives after the list has
                // shrunk.
                if (userList == null || position >= userList.size()) {
                    return;
                }
                BrewUserBean itemDataBean = userList.get(position);
                if (itemDataBean == null) {
                    return;
                }
                boolean isSelf = userInfo != null && userInfo.getId() == itemDataBean.getId();
                // For the signed-in user's own row, null is passed to start3 instead of the bean.
                itemDataBean = isSelf ? null : itemDataBean;
                BrewUserDetailActivity.start3(SearchUserResultActivity.this, itemDataBean);
            }
        };

        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        // Refresh and load-more each get their own SearchUserResultListener, built with this
        // activity.
        viewBinding.refreshLayout.setOnRefreshListener(new SearchUserResultListener(this));
        viewBinding.refreshLayout.setOnLoadListener(new SearchUserResultListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits onMessageEvent delivery to this
        // activity's lifetime.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * A refresh resets to page 1. Load-more requests the next page, e.g. 3 after 2, and advances
     * the page once that request succeeds.
     */
    public final void loadUsers(boolean isLoadMore) {
        boolean enableRefreshing = true;
        if (!isLoadMore) {
            page = 1;
        }
        // Load-more asks for the page after the last loaded one. For example, with page 2 it
        // requests 3; a refresh always requests 1.
        final int requestPage = isLoadMore ? page + 1 : 1;

        // The spinner is shown only for a non-default search type with a keyword, but the request
        // below is sent in every case.
        if (searchType == DEFAULT_SEARCH_TYPE || TextUtils.isEmpty(keyword)) {
            enableRefreshing = false;
        }
        viewBinding.refreshLayout.setRefreshing(enableRefreshing);

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", requestPage);
        RequestHelper.get(ServerUrl.Data.GetUserSearchUser, params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<BrewUserBean>>>>(this) {
            @Override
            public void onFinished() {
                super.onFinished();
                // Runs whether the request succeeded or failed, so both the refresh and load
                // indicators are always cleared.
                viewBinding.refreshLayout.setRefreshing(false);
                viewBinding.refreshLayout.setLoading(false);
            }

            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<BrewUserBean>>> result) {
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    // page advances only here. A failed load-more leaves it unchanged, so a retry
                    // asks for the same page again.
                    page = requestPage;
                    List<BrewUserBean> list = result.getData().getData();
                    // The toast appears for any empty page, including a load-more past the last
                    // page; existing rows are kept in that case.
                    if (EmptyUtil.isEmpty(list)) {
                        ToastDialog2.showForCurrent(R.string.empty_search_result);
                    }
                    // 刷新/加载数据
                    if (page == 1) {
                        // Only a page-1 result replaces the list; later pages are appended.
                        userList.clear();
                    }
                    // A null page list is treated as empty and adds nothing.
                    if (list != null) {
                        userList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastDialog2.showCurrentMessage(result.getMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        // Delivered on the main thread, and only a message whose text equals this exact literal
        // triggers a reload.
        if (messageBean != null && messageBean.getMessage().equals("关注的人员或粉丝有更新")) {
            LogUtils.loge(TAG,"onMessageEvent: " + messageBean.getMessage());
            // After a 500 ms delay the list reloads from page 1, replacing the follow flags that
            // were patched locally.
            new Handler().postDelayed(() -> loadUsers(false), 500);
        }
    }
}

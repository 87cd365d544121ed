/*
 * Shows the users followed by, or following, a target user as a paged, pull-to-refresh list.
 * Arguments choose the direction and the target user. initView builds the list and starts the
 * first load, and loadFollowList posts one page request whose callback fills userList. pageNum is
 * the shared cursor: refreshList resets or advances it, the callbacks step it back on failure, and
 * a follow-change event resets it to 1.
 */
package com.velrero.blackmirror.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import databinding.BrewUserFollowListBinding;

import com.velrero.blackmirror.adapter.BrewUserListAdapter;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.net.RequestHelper;
import com.zhangxq.refreshlayout.QRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;

public class BrewUserFollowListFragment extends BaseFragment<BrewUserFollowListBinding> {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public QRefreshLayout refreshLayout;

    public BrewUserListAdapter adapter;
    /**
     * Backing list handed to the adapter; the callbacks edit it in place, so it is final and never
     * replaced.
     */
    public final ArrayList<BrewUserBean> userList = new ArrayList<>();
    public int pageNum = 1; // 分页页码

    /**
     * Total from the last successful page response, passed as text to followChangeListener.
     */
    public int totalCount;

    /**
     * 1 lists whom targetUser follows; any other value lists targetUser's followers.
     */
    public int followType;
    public BrewUserBean targetUser;
    /**
     * Signed-in user, used to tell a tap on one's own row apart from other users.
     */
    public UserInfoBean currentUser;

    // 关注/粉丝数量变化监听接口
    public interface OnFollowChangeListener {
        void onFollowChange(String followCount, String fansCount);
    }

    /**
     * Set by the host to receive updated follow or fan counts; it may stay null, and the callbacks
     * check for that.
     */
    public OnFollowChangeListener followChangeListener;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding(LayoutInflater inflater) {
        // Each required child is looked up in turn; id tracks the one being checked, so the
        // exception names the first missing view.
        View view = inflater.inflate(2131558571, null, false);
        int id = 2131363143;
        RecyclerView followList = (RecyclerView) ViewBindings.findChildViewById(view, 2131363143);
        if (followList != null) {
            id = 2131363148;
            QRefreshLayout refresh = (QRefreshLayout) ViewBindings.findChildViewById(view, 2131363148);
            if (refresh != null) {
                id = 2131363152;
                // This child is only checked for presence and is not kept in the binding.
                if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131363152) != null) {
                    id = 2131363700;
                    TextView emptyMessage = (TextView) ViewBindings.findChildViewById(view, 2131363700);
                    if (emptyMessage != null) {
                        return new BrewUserFollowListBinding((LinearLayout) view, followList, refresh, emptyMessage);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean handleArguments(Bundle bundle) {
        // bundle must be non-null; a missing followType reads as 0, which selects the follower
        // list.
        followType = bundle.getInt("followType");
        // A missing user leaves targetUser null, and loadFollowList then sends no request.
        targetUser = (BrewUserBean) bundle.getSerializable("BrewUserBean");
        currentUser = this.getUserInfo();
        return true;
    }

    @Override
    public final void onViewReady() {}

    @Override
    public final void initView() {
        refreshLayout = binding.refreshLayout;
        UIUtils.setRefreshLayoutUI(refreshLayout, getResources());

        emptyView = binding.emptyMessage;
        recyclerView = binding.followList;
        // 配置RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        //添加分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(UIUtils.getDrawable(2131231447));
        recyclerView.addItemDecoration(itemDecoration);

        // 初始化适配器
        adapter = new BrewUserListAdapter(getContext(), userList, 2131558606);
        recyclerView.setAdapter(adapter);

        adapter.userInfo = currentUser;
        // 设置点击事件
        adapter.onItemClickListener = new BrewUserFollowListFragment$1(this);

        // Separate BrewUserFollowListener instances, each holding this fragment, serve as the
        // follow-state, refresh and load-more listeners.
        adapter.followStateListener = new BrewUserFollowListener(this);

        // 初始化刷新组件
        refreshLayout.setOnRefreshListener(new BrewUserFollowListener(this)); // 刷新回调
        refreshLayout.setOnLoadListener(new BrewUserFollowListener(this)); // 加载回调

        LogUtils.loge(simpleName, "initWidget() called");
        // Starts on page 1 and shows the refresh spinner for the first load.
        refreshList(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static ImageLoader.isSkipCache flag for as long as this fragment lives;
        // onDestroy sets it back to true.
        ImageLoader.isSkipCache = false;
        // Registering here lets onMessageEvent receive the update posted after follow changes,
        // including those made from this same fragment.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ImageLoader.isSkipCache = true;
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        // Only the exact message text posted by the follow callback triggers a reload; other
        // MessageBeans are ignored.
        if (messageBean.getMessage().equals("关注的人员或粉丝有更新")) {
            // Resetting to page 1 makes the reload replace the list rather than append to it.
            pageNum = 1;
            loadFollowList(pageNum);
        }
    }

    /**
     * 加载关注/粉丝列表数据
     */
    public final void loadFollowList(int pageNum) {
        if (targetUser == null) {
            LogUtils.loge(simpleName, "brewUserBean is null");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The page number comes from the argument, not the field, though callers pass pageNum.
        params.put("page", pageNum);
        String apiUrl;
        // 根据类型设置参数和API接口
        if (followType == 1) {
            apiUrl = ServerUrl.Data.PostUserOtherFollowing;
        } else {
            apiUrl = ServerUrl.Data.PostUserOtherFollowers;
        }
        params.put("user_id", targetUser.getId());
        // The stored login token goes with each request.
        String token = SPUtils.getString("token");
        // The callback takes the host activity as context and handles both the result and stopping
        // the indicators.
        RequestHelper.post(apiUrl, params, token, new BrewUserFollowListFragment$2(this, getHostActivity()));
    }

    /**
     * 刷新列表数据
     */
    public final void refreshList(boolean isLoadMore) {
        // false restarts from page 1 and the response replaces the list; true advances one page,
        // e.g. from 2 to 3, and the response is appended.
        if (!isLoadMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        refreshLayout.setRefreshing(true);
        loadFollowList(pageNum);
    }
}

/*
 * Shows a brewing user's profile page: a header with avatar, name, signature and follow counts, a
 * follow button, and a two-column grid of the user's works loaded page by page with a chosen sort
 * order. With no user extra it is the signed-in user's own page, and loadHomepage first fetches
 * that user's homepage, stores it in user and calls itself again, so later requests take the
 * other-user branch that returns works. Refresh, load-more, sort, follow and event handlers share
 * page and loadedPage: each sets page before calling loadHomepage, and its callbacks either commit
 * page into loadedPage or roll it back. Scroll position drives the header colour and a sticky sort
 * tab, and network state toggles an offline overlay and reloads when the connection returns.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BrewUserDetailBinding;
import databinding.LayoutOfflineBinding;
import databinding.RefreshListLayoutBinding;

import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemClickListener;
import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewOtherUserBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.BrewDataListSpacing;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.RunnableTask;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ShareDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;
import com.velrero.qrcode.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class BrewUserDetailActivity extends BaseActivity<BrewUserDetailBinding> {

    /**
     * Index into sortOptions and into the order_by switch in loadHomepage; 0 means sorting by
     * created_at.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Profile being shown. It is null on entry for the own page, and the first successful own-page
     * load replaces it with the fetched profile.
     */
    public BrewUserBean user;
    public QRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public DataCardAdapter worksAdapter;
    /**
     * 0 is time (created_at), 1 is hot (like_users_count), 2 is analog count (analog_count); this
     * must stay in the same order as the labels built in showSortPopup.
     */
    public int sortIndex = DEFAULT_INDEX;
    /**
     * 1-based page for the next request: set to 1 for refresh, sort, follow and data events, and
     * raised by one for load-more.
     */
    public int page = 1;
    // Last page the server answered; a failed request puts page back to it.
    public int loadedPage = 1;
    /**
     * Backing list shared with worksAdapter; bindOtherUser clears it on page 1, appends otherwise
     * and then notifies the adapter, so change it only together with a notify call.
     */
    public final ArrayList<BrewDataBean> works = new ArrayList<>();

    /**
     * Rebuilt each time showSortPopup runs; applySort reads its labels, so it depends on the popup
     * having been shown first.
     */
    public ArrayList sortOptions;


    /**
     * Fixed once in initArgs from whether a user extra was passed; it stays true after
     * loadHomepage fills user on the own page.
     */
    public boolean isOwnPage = false;
    /**
     * Last network state seen by updateNetworkState; used to detect transitions and by the scroll
     * listener to hold the header in its transparent look.
     */
    public boolean isOffline = false;

    /**
     * Opens the profile of brewUserBean, or the own profile when it is null; the guest check runs
     * only for another user's profile, so a null argument always starts the activity.
     */
    public static void start3(Context context, BrewUserBean brewUserBean) {
        if (brewUserBean != null) {
            boolean intercept = Utils.interceptIfGuest(context);
            if (intercept) {
                return;
            }
        }
        Intent intent = new Intent(context, BrewUserDetailActivity.class);
        intent.putExtra("BrewUserBean", brewUserBean);
        context.startActivity(intent);
    }

    @Override
    public final ViewBinding getViewBinding() {
        // Looks up each required child inside a labeled block; a failed lookup breaks out with id
        // still holding the missing view's id, which is turned into a resource name for the
        // exception.
        View rootView = LayoutInflater.from(this).inflate(2131558439, null, false);
        // 依次查找必需的子视图，缺少任何一个都会抛出异常
        int id;
        missingId:
        {
            id = 2131361989;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = 2131362456;
            HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = 2131362643;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = 2131362794;
            LinearLayout followingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (followingLayout == null) {
                break missingId;
            }
            id = 2131362796;
            LinearLayout followersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (followersLayout == null) {
                break missingId;
            }
            id = 2131362797;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131362798;
            RelativeLayout stickyTabLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (stickyTabLayout == null) {
                break missingId;
            }
            id = 2131362821;
            // Checked only for presence; this view is not passed to the binding constructor.
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131362956;
            ObservableNestedScrollView scrollView = (ObservableNestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = 2131362975;
            View noInternetRoot = ViewBindings.findChildViewById(rootView, id);
            if (noInternetRoot == null) {
                break missingId;
            }
            // The offline and list sections are included layouts, so their roots are wrapped in
            // their own bindings rather than passed as plain views.
            LayoutOfflineBinding noInternetView = LayoutOfflineBinding.bind(noInternetRoot);
            id = 2131363152;
            View worksListRoot = ViewBindings.findChildViewById(rootView, id);
            if (worksListRoot == null) {
                break missingId;
            }
            RefreshListLayoutBinding worksListLayout = RefreshListLayoutBinding.bind(worksListRoot);
            id = 2131363630;
            TextView sortText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sortText == null) {
                break missingId;
            }
            id = 2131363631;
            TextView stickySortText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stickySortText == null) {
                break missingId;
            }
            id = 2131363645;
            TextView followButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }
            id = 2131363646;
            TextView followingCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (followingCountText == null) {
                break missingId;
            }
            id = 2131363647;
            // Another presence-only check, like the ones that follow it.
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131363648;
            TextView followersCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (followersCountText == null) {
                break missingId;
            }
            id = 2131363649;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131363743;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131363744;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131363789;
            TextView analogCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (analogCountText == null) {
                break missingId;
            }
            id = 2131363845;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = 2131363846;
            TextView signatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (signatureText == null) {
                break missingId;
            }
            id = 2131363902;
            LinearLayout topBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topBarLayout == null) {
                break missingId;
            }
            return new BrewUserDetailBinding((RelativeLayout) rootView, headerLayout, headerView, avatarImage,
                    followingLayout, followersLayout, contentLayout, stickyTabLayout, scrollView, noInternetView,
                    worksListLayout, sortText, stickySortText, followButton, followingCountText, followersCountText,
                    analogCountText, nameText, signatureText, topBarLayout);
        }
        // Reached only through a break, so id is the last id assigned before the failed lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean initArgs(Bundle data) {
        // A missing extra, or one put as null by start3, leaves user null and selects own-page
        // mode.
        user = (BrewUserBean) data.getSerializable("BrewUserBean");
        isOwnPage = (user == null);
        return super.initArgs(data);
    }

    @Override
    public void initData() {
        super.initData();
        // Initial load runs as a refresh: page 1, spinner on, then loadHomepage; when offline it
        // only updates the offline UI.
        refreshOrLoadMore(false);
    }

    @Override
    public void initWidget() {
        // The header starts fully transparent and the scroll listener darkens it as the page
        // scrolls.
        viewBinding.headerView.setBackColor(0);
        setScrollListener();
        ((AppCompatTextView) viewBinding.noInternetView.retryButton).setOnClickListener(v -> viewBinding.scrollView.scrollTo(0, 0));
        viewBinding.headerView.setIvRight(R.drawable.bm_ic_share_layout, v -> {
            BrewUserBean userBean;
            // On the own page the share dialog always uses the profile from Utils, even after user
            // has been filled; no dialog opens when the chosen bean is null.
            if (isOwnPage) {
                userBean = Utils.getBrewUserBean();
            } else {
                userBean = user;
            }
            if (userBean != null) {
                new ShareDialog(BrewUserDetailActivity.this, userBean).show();
            }
        });

        //根据是否为自己的页面显示关注按钮
        if (!isOwnPage) {
            viewBinding.followButton.setVisibility(View.VISIBLE);
        } else {
            viewBinding.followButton.setVisibility(View.GONE);
        }

        // 初始化头部视图（不需要数据）
        bindUserInfo();

        //关注者列表
        viewBinding.followingLayout.setOnClickListener(v -> {
            // Kind 0 opens the following list and kind 1 the followers list; on the own page user
            // is still null here until the first homepage load succeeds.
            BrewUserFollowListActivity.start4(this, 0, user);
        });

        //粉丝列表
        viewBinding.followersLayout.setOnClickListener(v -> {
            // The followers list opens only for a positive count; a null user also blocks it.
            boolean checkCount = user != null && user.getFollowers_count() > 0;
            if (!checkCount) {
                return;
            }
            BrewUserFollowListActivity.start4(this, 1, user);
        });

        //底部关注按钮点击事件
        viewBinding.followButton.setOnClickListener(v -> {
            // The button is hidden on the own page, and this check keeps any click from sending a
            // follow request for oneself.
            if (isOwnPage) {
                return;
            }
            toggleFollow(user);
        });

        //刷新
        refreshLayout = (QRefreshLayout) viewBinding.worksListLayout.refreshLayout;
        // The refresh and load listeners below, together with loadHomepage's callbacks, turn this
        // layout's refreshing and loading indicators on and off.
        UIUtils.setRefreshLayoutUI(refreshLayout, getResources());

        //空界面
        emptyView = (RelativeLayout) viewBinding.worksListLayout.emptyView;
        //获取RecyclerView
        recyclerView = (RecyclerView) viewBinding.worksListLayout.recyclerView;
        // 设置布局管理器 - 两列网格
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        //设置网格间距
        BrewDataListSpacing.apply(recyclerView);
        // 创建适配器并设置数据
        worksAdapter = new DataCardAdapter(this, works);
        recyclerView.setAdapter(worksAdapter);
        worksAdapter.showCreatedAtMode = false;
        //添加点击事件
        worksAdapter.itemClickListener = new BrewDataCardListAdapter$OnItemClickListener() {
            @Override
            public void onItemClick(View view, BrewDataBean brewDataBean, int position) {
                if (brewDataBean != null) {
                    // Opens the tapped work by its id together with the profile owner's id; works
                    // are only filled by bindOtherUser, which is reached from the branch that
                    // requires a non-null user.
                    BrewDataShowNewActivity.requestBrewDataAndOpen(BrewUserDetailActivity.this, brewDataBean.getId(), user.getId(), false, false);
                }
            }
        };

        //选择排序
        viewBinding.sortText.setOnClickListener(v -> showSortPopup(viewBinding.sortText));
        //选择筛选
        viewBinding.stickySortText.setOnClickListener(v -> showSortPopup(viewBinding.stickySortText));

        //添加事件
        refreshLayout.setOnRefreshListener(new BrewUserDetailListener(this));
        // A separate BrewUserDetailListener instance is registered for each of the refresh and
        // load callbacks.
        refreshLayout.setOnLoadListener(new BrewUserDetailListener(this));

        // Posting defers this task until the view has been attached rather than running it inside
        // initWidget.
        refreshLayout.post(new BrewUserDetailRunnable(this, 1));

    }

    /** Sort choice under the list header (kind 5 of BrewUserDetailClickListener). */
    static void handleActionClick(BrewUserDetailActivity activity) {
        activity.showSortPopup(activity.viewBinding.sortText);
    }

    /** Sort choice on the sticky header (kind 6 of BrewUserDetailClickListener). */
    static void handleMenuClick(BrewUserDetailActivity activity) {
        activity.showSortPopup(activity.viewBinding.stickySortText);
    }

    /**
     * Caches the two heights the scroll listener divides by and compares against; both are 0 until
     * this runs.
     */
    static void handlePendingTask(BrewUserDetailActivity activity) {
        //测量头部区域和内容区域的高度
        activity.headerHeight = activity.viewBinding.headerLayout.getHeight();
        activity.contentHeight = activity.viewBinding.contentLayout.getHeight();
    }

    // 头部区域的高度
    public int headerHeight;

    // 内容区域的高度
    public int contentHeight;

    /**
     * Registers one listener on the scroll view; the colour and sticky-tab logic is in
     * onScrollChanged, and the other callbacks only log.
     */
    public final void setScrollListener() {
        //ScrollView监听
        viewBinding.scrollView.setOnScrollChangedListener(new ObservableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // 离线状态下隐藏吸顶Tab，背景透明且不显示标题
                if (isOffline) {
                    // While offline, every scroll event resets the header to its initial look,
                    // overriding the fade computed below.
                    viewBinding.stickyTabLayout.setVisibility(View.GONE);

                    viewBinding.headerView.setBackColor(0); // 完全透明

                    viewBinding.headerView.setTitleAlpha(0);
                    viewBinding.nameText.setTextColor(Color.WHITE); //设置姓名为白色字体
                    return;
                }

                // 计算背景透明度，基于滚动距离和HeaderView的高度
                float alpha = Math.min(1f, (float) t / headerHeight);
                // 背景颜色从透明到黑色过渡
                int backgroundColor = Color.argb((int) (alpha * 255), 0, 0, 0);
                // Example: headerHeight 600 and t 300 give alpha 0.5, so the header is black at
                // alpha 127 and the name white at alpha 127; from t 600 up the header is opaque
                // and the name fully transparent while the title is fully shown.
                int textColor = Color.argb((int) ((1f - alpha) * 255), 255, 255, 255);
                viewBinding.headerView.setBackColor(backgroundColor);
                // 标题透明度也随滚动变化
                viewBinding.headerView.setTitleAlpha(alpha);

                //设置个人名称颜色
                viewBinding.nameText.setTextColor(textColor);

                // 检查当前滚动位置是否超过了HeaderView的高度 - 排除内容区的高度
                // 如果超过，显示tab导航
                if (t >= (headerHeight - contentHeight)) {
                    // 显示固定在顶部的tab导航
                    if (viewBinding.stickyTabLayout.getVisibility() != View.VISIBLE) {
                        // Example: headerHeight 600 and contentHeight 100 show the sticky tab from
                        // t 500 and hide it below that.
                        viewBinding.stickyTabLayout.setVisibility(View.VISIBLE);
                        LogUtils.logi("onScrollChanged", "显示吸顶Tab");
                    }
                } else {
                    // 隐藏固定在顶部的tab导航
                    if (viewBinding.stickyTabLayout.getVisibility() != View.GONE) {
                        // Visibility changes only on a transition, so each log line fires once per
                        // switch rather than on every scroll event.
                        viewBinding.stickyTabLayout.setVisibility(View.GONE);
                        LogUtils.logi("onScrollChanged", "隐藏吸顶Tab");
                    }
                }
            }

            /**
             * 已滚动到顶部
             */
            @Override
            public void onReachedTop() {
                LogUtils.logi("onScrollChanged", "已滚动到顶部");
            }

            /**
             * 已滚动到底部
             */
            @Override
            public void onReachedBottom() {
                LogUtils.logi("onScrollChanged", "已滚动到底部");
            }

            /**
             * 已离开顶部
             */
            @Override
            public void onLeftTop() {
                LogUtils.logi("onScrollChanged", "已离开顶部");
            }
        });
    }

    /**
     * Offline it only refreshes the offline UI and leaves page unchanged; online it asks for page
     * 1 on refresh or page plus one on load-more, and loadHomepage rolls page back to loadedPage
     * if that page fails.
     */
    public final void refreshOrLoadMore(boolean isLoadMore) {
        if (!NetworkMonitor.isOnline()) {
            updateNetworkState(false);
            return;
        }

        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
        }

        // The refresh spinner is turned on for load-more as well; loadHomepage's callbacks clear
        // both indicators.
        refreshLayout.setRefreshing(true);
        loadHomepage();
    }

    public final void loadHomepage() {
        if (!NetworkMonitor.isOnline()) {
            updateNetworkState(false);
            return;
        }
        String URL;
        Map<String, Object> data = new HashMap<>();
        // Own-page first step: no parameters are sent, and on success user is set and the method
        // calls itself, this time taking the other-user branch that also returns works.
        if (user == null) {
            URL = ServerUrl.Data.GetUserHomepage; //当前用户的首页请求
            RequestHelper.get(URL, data, getToken(), new CallbackListener<BrewUserBean>(this, true) {
                @Override
                public void onFinished() {
                    super.onFinished();
                    // Once onSuccess has filled user this skips stopping the spinner, leaving that
                    // to the second request's callbacks; if the first step fails, user stays null
                    // and the spinner stops here.
                    if (user == null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(BrewUserBean bean) {
                    // A null or unsuccessful response leaves user null, and no second request is
                    // made.
                    if (bean != null && bean.isSuccess()) {
                        //重新拉取数据
                        user = bean;
                        bindUserInfo();
                        loadHomepage();
                    }
                }
            });
        } else {
            URL = ServerUrl.Data.PostUserOtherHomepage; //方式：Post；别的用户的首页请求，需要key “user_id” 目标用户ID
            data.put("user_id", user.getId());
            data.put("is_need_works_data", 1);
            String order_by;
            // sortIndex 1 asks for like_users_count and 2 for analog_count; 0 or any other value
            // falls back to created_at.
            switch (sortIndex) {
                case 1:
                    order_by = "like_users_count";
                    break;
                case 2:
                    order_by = "analog_count";
                    break;
                default:
                    order_by = "created_at";
            }
            data.put("order_by", order_by);
            data.put("page", page);
            // The callbacks settle page: success commits it into loadedPage, while an error, a
            // null body or an unsuccessful body puts it back. Example: loadedPage 2 and a
            // load-more sets page 3; if that fails, page returns to 2 so the next load-more asks
            // for 3 again.
            RequestHelper.post(URL, data, getToken(), new CallbackListener<BrewOtherUserBean>(this) {
                @Override
                public void onFinished() {
                    super.onFinished();
                    // Both indicators are cleared whatever the outcome of the request.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    page = loadedPage;
                }

                @Override
                public void onSuccess(BrewOtherUserBean bean) {
                    if (bean == null) {
                        page = loadedPage;
                        return;
                    }
                    if (bean.isSuccess()) {
                        loadedPage = page;
                        //是否关注了当前用户
                        user.setIs_follower(bean.getFollower());
                        user.setIs_each_follower(bean.isIs_each_follower());
                        bindOtherUser(bean);
                    } else {
                        page = loadedPage;
                        ToastDialog2.showCurrentMessage(bean.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The parameter hides the field: user here is the server response, while this.user is the
     * profile bean the activity keeps.
     */
    public final void bindOtherUser(BrewOtherUserBean user) {
        if (user == null) {
            return;
        }

        // 设置头像
        ImageLoader.loadCircleImage(viewBinding.avatarImage, user.getAvatarUrl(), com.velrero.qrcode.R.drawable.bm_img_default_user_avatar_v2);

        // 设置昵称
        if (!TextUtils.isEmpty(user.getName())) {
            // An empty name leaves whatever bindUserInfo already put into the name text and header
            // title.
            viewBinding.nameText.setText(user.getName());
            viewBinding.headerView.setTitle(user.getName());
            viewBinding.headerView.setTitleAlpha(0.0f); //默认不显示标题。
        }

        // 设置个签
        if (!TextUtils.isEmpty(user.getPersonalitySignature())) {
            viewBinding.signatureText.setVisibility(View.VISIBLE);
            viewBinding.signatureText.setText(user.getPersonalitySignature());
        } else {
            // 如果个性签名为空，隐藏个性签名
            viewBinding.signatureText.setVisibility(View.GONE);
        }
        // 设置统计数据
        viewBinding.followingCountText.setText(user.getFolloweringCount() + "");
        viewBinding.followersCountText.setText(user.getFollowersCount() + "");
        viewBinding.analogCountText.setText(user.getAnalogCount() + "");

        //设置关注按钮的状态
        UIUtils.updateOtherHomeFollowState(user, viewBinding.followButton);
        //根据是否为自己的信息页面来设置是否隐藏底部的flowBtn
        viewBinding.followButton.setVisibility(isOwnPage ? View.GONE : View.VISIBLE);


        //判断作品是否为空
        if (user.getWorks() != null) {
            // A response without a works object leaves the list, the grid and the empty view as
            // they were.
            List<BrewDataBean> works = user.getWorks().getData();
            if (works != null && !works.isEmpty()) {
                // Page 1 replaces the shown works; later pages are appended after them.
                if (page == 1) {
                    this.works.clear();
                }
                //重新填充本地用户
                for (BrewDataBean work : works) {
                    // Each work is given the activity's profile bean as its owner, so every card
                    // refers to the bean this page holds.
                    work.setUser(this.user);
                }
                this.works.addAll(works);
                worksAdapter.notifyDataSetChanged();

                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Local copy of page used by the check below.
                final int page = this.page;
                //如果数据未铺满，自动加载更多
                recyclerView.post(new RunnableTask(this, recyclerView, refreshLayout, 8));
                // Only a load-more page, a page above 1, schedules the delayed runnable on the
                // list.
                if (page > 1) {
                    //加载完成
                    recyclerView.postDelayed(new BrewUserDetailRunnable(recyclerView, 0), 300L);
                }
            } else {
                // An empty page 1 shows the empty view; an empty later page keeps the works
                // already shown.
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds the header from user when it is set, otherwise from the stored UserInfoBean on the own
     * page, and does nothing when neither exists; counts and follow state are set only from user.
     */
    public final void bindUserInfo() {
        UserInfoBean userInfo = null;
        if (isOwnPage) {
            userInfo = Utils.getUserInfoBean();
        }
        if (user == null && userInfo == null) {
            return;
        }

        String name, avatar, signature;
        if (user != null) {
            name = user.getName();
            avatar = user.getAvatar_url();
            signature = user.getPersonality_signature();
        } else {
            name = userInfo.getName();
            avatar = userInfo.getAvatar_url();
            signature = userInfo.getSignature();
        }

        // 设置昵称
        viewBinding.nameText.setText(name);
        viewBinding.headerView.setTitle(name);
        viewBinding.headerView.setTitleAlpha(0.0f); //默认不显示标题。


        // 设置个签
        viewBinding.signatureText.setText(signature);
        // Unlike bindOtherUser, the signature text is always set, even when empty, and the view is
        // hidden instead.
        viewBinding.signatureText.setVisibility(TextUtils.isEmpty(signature) ? View.GONE : View.VISIBLE);

        // 设置头像
        ImageLoader.loadCircleImage(viewBinding.avatarImage, avatar, com.velrero.qrcode.R.drawable.bm_img_default_user_avatar_v2);

        // 根据是否为自己的页面显示/隐藏底部关注按钮
        if (user != null) {
            // 设置统计数据
            viewBinding.followingCountText.setText(String.valueOf(user.getFollowering_count())); //关注数量
            viewBinding.followersCountText.setText(String.valueOf(this.user.getFollowers_count())); //粉丝数量
            viewBinding.analogCountText.setText(String.valueOf(this.user.getAnalog_count())); //被模拟数量
            //设置关注按钮的状态
            UIUtils.updateFollowState(this.user, viewBinding.followButton);
            //根据是否为自己的信息页面来设置是否隐藏底部的flowBtn
            viewBinding.followButton.setVisibility(isOwnPage ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Chooses the cancel or follow endpoint from the bean's current is_follower flag, so that flag
     * has to be current; the reload after success refreshes it from the server.
     */
    public final void toggleFollow(BrewUserBean brewUserBean) {
        boolean intercept = Utils.interceptIfGuest(BrewUserDetailActivity.this);
        if (intercept) {
            return;
        }

        if (brewUserBean == null) {
            LogUtils.loge(TAG, "brewUserBean is null");
            return;
        }

        String url;
        boolean isFollowed = brewUserBean.isIs_follower(); //原有状态
        if (isFollowed) {
            url = ServerUrl.Data.PostUserFollowCancel;
        } else {
            url = ServerUrl.Data.PostUserFollow;
        }
        String userID = String.valueOf(brewUserBean.getId());
        // The target id is sent in its string form under user_id.
        Map<String, Object> formData = new HashMap<>(java.util.Collections.singletonMap("user_id", (Object) userID));
        RequestHelper.post(url, formData, getToken(), new CallbackListener<BaseBean>(this) {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null) {
                    if (bean.isSuccess()) {
                        //更新信息页面
                        page = 1;
                        loadHomepage();
                        //通知关注的人员或粉丝有更新
                        EventBus.getDefault().post(new MessageBean("关注的人员或粉丝有更新"));
                    } else {
                        ToastDialog2.showMessage(BrewUserDetailActivity.this, bean.getMessage());
                    }

                }
            }
        });
    }

    /**
     * 显示排序选项
     */
    public final void showSortPopup(TextView anchorView) {
        // 显示左侧列表弹窗
        sortOptions = new ArrayList<>();
        // The order of these labels must match the sortIndex values used in loadHomepage: time 0,
        // hot 1, analog times 2.
        sortOptions.add(getString(R.string.bm_time));
        sortOptions.add(getString(R.string.bm_hot));
        sortOptions.add(getString(R.string.bm_analog_times));
        // The label at sortIndex is passed as the current choice.
        LeftPopupHelper.showLeftListPopup(this, anchorView, sortOptions, 60, 30, new BrewUserDetailListener(this), (String) sortOptions.get(sortIndex));
    }


    /**
     * 应用排序选项
     *
     * @param order 排序选项的索引
     */
    public final void applySort(int order) {
        // order has to be a valid index into the three labels built by showSortPopup; both sort
        // labels are updated so the sticky and in-page headers agree.
        sortIndex = order;
        viewBinding.sortText.setText((String) sortOptions.get(order));
        viewBinding.stickySortText.setText((String) sortOptions.get(order));
        recyclerView.scrollToPosition(0); // 立即回到顶部
        // Back to page 1 so bindOtherUser replaces the list instead of appending to it.
        page = 1;
        loadHomepage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置navigationbar颜色
        getWindow().setNavigationBarColor(getResources().getColor(com.velrero.qrcode.R.color.card_area_bg, getTheme()));
        //注册EventBus
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        unregisterEventBus();
    }

    // 实现EventBus消息接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean message) {
        // Dispatches on the message text; any text not matched below is ignored.
        String msg = message.getMessage();

        // 处理网络状态变化
        if (msg.equals("NETWORK_STATE_CHANGED")) {
            // A network change rechecks connectivity and reloads if the connection came back.
            updateNetworkState(true);
        } else if (msg.equals("DEL_BREW_DATA_OK") || msg.equals("UPDATE_BREW_DATA_LIST")) {
            LogUtils.logi(TAG, "收到更新:用户冲煮数据更新，包括被模拟次数");
            // Changes to brewing data and to likes both reload from page 1.
            page = 1;
            loadHomepage();
        } else if (msg.equals("更新喜欢数据列表")) {
            LogUtils.logi(TAG, "收到更新:用户喜欢更新");
            page = 1;
            loadHomepage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks on every resume, so returning after connectivity came back triggers a reload.
        updateNetworkState(true);
    }

    /**
     * @param notifyDataSetChanged 网络恢复时是否重新加载数据
     */
    public final void updateNetworkState(boolean notifyDataSetChanged) {
        // Example: isOffline false and now offline gives resetScroll true, so the page jumps to
        // the top once; isOffline true and now online gives networkRestore true and, when
        // requested, a refresh. Staying offline or staying online sets neither flag.
        boolean onlineNetwork = NetworkMonitor.isOnline();
        boolean notOnlineNetwork = !onlineNetwork; //没有网络
        boolean networkRestore = isOffline && onlineNetwork; //网络恢复
        boolean resetScroll = !onlineNetwork && !isOffline; // 首次检测到离线
        // 更新离线状态
        isOffline = notOnlineNetwork;

        ((ConstraintLayout) viewBinding.noInternetView.offlineContainer).setVisibility(onlineNetwork ? View.GONE : View.VISIBLE); //NoInternetView
        viewBinding.topBarLayout.setVisibility(onlineNetwork ? View.VISIBLE : View.GONE); //TopBar
        // Offline shows the overlay, hides the top bar and sticky tab, and stops both indicators.
        if (!onlineNetwork) {
            // 停止加载动画
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false); //结束加载动作
            viewBinding.stickyTabLayout.setVisibility(View.GONE); //TabNavigation
            // 仅在首次检测到离线时重置滚动
            if (resetScroll) {
                // 直接滚动到顶部
                viewBinding.scrollView.scrollTo(0, 0);
            }
        } else {
            // Only a restored connection with notifyDataSetChanged true reloads; refreshOrLoadMore
            // calls this with false, so the two methods never start each other in a loop.
            if (networkRestore && notifyDataSetChanged) {
                //仅刷新数据
                refreshOrLoadMore(false);
            }
        }
    }

}

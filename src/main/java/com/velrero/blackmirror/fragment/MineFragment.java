/*
 * Drives the user's own page. It shows a scrolling header with a fading top bar and three tab
 * lists: works, a collection tab that shows favorites or folders, and likes. It also has a sticky
 * copy of the tab bar and panels for the guest, offline and error states. initView wires the
 * adapters, refresh listeners and tab clicks, but guests stop before the lists are built. After
 * that, onLazyLoad, onResume and EventBus messages call the load methods, and each one sends a GET
 * with a token. Scroll and layout changes feed updateScrollAlpha, while switchTab and
 * showSortPopup share selectedTab and the two sort-arrow flags.
 */
package com.velrero.blackmirror.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GuestStateBinding;
import app.databinding.MineFragmentBinding;
import databinding.LayoutOfflineBinding;

import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.BrewDataListSpacing;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.RunnableTask;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.GuestLoginGuideView;
import com.velrero.blackmirror.views.nestscroll.NestedRecyclerView;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;
import com.velrero.blackmirror.views.sideswip_collection.SwipeCollectionAdapter;
import com.velrero.blackmirror.views.sideswip_collection.SwipeCollectionFolderRecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;

/**
 * Hilt entry point. The inherited binding field holds the MineFragmentBinding that getViewBinding
 * builds, and almost every method casts binding to that type before touching a view.
 */
@AndroidEntryPoint
public class MineFragment extends BaseBindingFragment<MineFragmentBinding> {
    /**
     * switchTab compares the incoming id with this value to tell a tab change from a repeat tap on
     * the current tab. It treats 1 as works, 2 as the collection tab, and any other id as likes.
     */
    public int selectedTab = 1; // 默认选中“作品”

    /**
     * Adapter over worksList, created only in initView. It stays null for a guest because initView
     * returns before creating it, and onMessageEvent uses that null to detect a sign-in that
     * happened after the page was built.
     */
    public DataCardAdapter worksAdapter;
    /**
     * Card adapter for the collection tab's data list. initView creates it with a null list and
     * gives it spacing on collectionRecycler and an item click listener.
     */
    public DataCardAdapter folderAdapter;
    /**
     * Adapter over likesList, set on likesRecycler in initView.
     */
    public DataCardAdapter likesAdapter;
    /**
     * Swipe adapter for folder rows. initView creates it with an empty list, an opened position of
     * -1, and its own row and button click listeners.
     */
    public SwipeCollectionAdapter swipeCollectionHelper;

    public BrewUserBean userBean;

    /**
     * The one popup this fragment closes itself. onDestroyView dismisses it if it is still showing
     * and then drops the reference.
     */
    public PopupWindow popupWindow;

    /**
     * Re-read from headerLayout on every updateScrollAlpha call, so it is 0 until the first
     * layout. A 0 here turns off both the top-bar fade and the sticky tab bar.
     */
    public int headerHeight = 0; // 头部高度
    /**
     * Re-read from tabBar, the in-header tab row, on every updateScrollAlpha call. A 0 here has
     * the same effect as a 0 header height.
     */
    public int stickyTabHeight = 0; // Tab栏高度

    // 头部、Tab栏、滚动容器、顶部工具栏共用的布局变化监听器
    public final MineLayoutChangeListener layoutChangeListener = new MineLayoutChangeListener(this);

    // 分页相关变量
    public int worksPage = 1;
    /**
     * All counters start at 1 and are sent as the page query parameter. worksPage, above, is sent
     * by both loadUserHomepage and loadWorks, and this counter is sent by loadFavorites.
     * reloadCollections sets all four back to 1.
     */
    public int favoritesPage = 1;
    /**
     * Page sent by loadFolders.
     */
    public int folderPage = 1;
    /**
     * Page sent by loadLikes. prevLikesPage steps it back but never below 1.
     */
    public int likesPage = 1;

    /**
     * Raw-typed list handed to the works DataCardAdapter constructor in initView.
     */
    public final ArrayList worksList = new ArrayList<>();
    /**
     * Raw-typed list handed to the likes DataCardAdapter constructor in initView.
     */
    public final ArrayList likesList = new ArrayList<>();

    // 收藏页读取的类型："favorite" 读取收藏，否则读取文件夹
    public String worksOrderBy = "favorite";
    // 作品列表的排序字段
    public String likesOrderBy = "created_at";

    /**
     * 状态页是否已切换为错误态。
     * 用于仅在从错误态切回时刷新一次主页数据。
     */
    public boolean emptyStateShown = false;

    /**
     * Arrow state for the works tab. It becomes true when a repeat tap opens the sort popup, and
     * false after the next repeat tap or any change of tab.
     */
    public boolean worksSortAsc = false;
    /**
     * switchTab uses this flag for the collection tab (id 2), not the likes tab. It follows the
     * same rule: it is set by a repeat tap that opens the popup, and cleared by the next repeat
     * tap or a tab change.
     */
    public boolean likesSortAsc = false;

    public MineFragment() {
        super(1);
    }

    /**
     * Opens a list popup for page 1 (how works are ordered) or page 2 (favorites or folders). Any
     * other page value returns without showing anything. In both cases the anchor is the sticky
     * bar's label when the sticky bar is visible and the in-header label otherwise, so the popup
     * sits beside whichever label the user can actually see.
     */
    public final void showSortPopup(int page) {
        TextView anchorView;
        ArrayList<String> itemList;
        String currentSelectedItem;

        switch (page) {
            case 1: // 作品排序
                anchorView = (((MineFragmentBinding) binding).stickyTabBar.getVisibility() == View.VISIBLE)
                        ? ((MineFragmentBinding) binding).stickyWorksLabel : ((MineFragmentBinding) binding).worksLabel;
                String orderByTime = getString(2131951697);
                String orderByLike = getString(2131953066);
                String orderByAnalog = getString(2131953067);
                itemList = new ArrayList<>();
                itemList.add(orderByTime);
                itemList.add(orderByLike);
                itemList.add(orderByAnalog);

                // The highlighted item follows likesOrderBy, which is the same value
                // reloadCollections passes to loadWorks as order_by. For example,
                // "like_users_count" highlights the second item, and any unrecognised value falls
                // back to the first.
                switch (likesOrderBy) {
                    case "created_at":
                        currentSelectedItem = orderByTime;
                        break;
                    case "like_users_count":
                        currentSelectedItem = orderByLike;
                        break;
                    case "analog_count":
                        currentSelectedItem = orderByAnalog;
                        break;
                    default:
                        currentSelectedItem = orderByTime;
                        break;
                }

                // Two MineTabListener instances with codes 2 and 3 are passed as the popup's two
                // callbacks, and currentSelectedItem tells the helper which entry to mark.
                LeftPopupHelper.showLeftListPopup(getContext(), anchorView, itemList, 25, 50,
                        new MineTabListener(this, 2), currentSelectedItem, new MineTabListener(this, 3), 2132017503);
                break;
            case 2: // 收藏/文件夹切换
                anchorView = (((MineFragmentBinding) binding).stickyTabBar.getVisibility() == View.VISIBLE)
                        ? ((MineFragmentBinding) binding).stickyCollectionLabel : ((MineFragmentBinding) binding).collectionLabel;
                itemList = new ArrayList<>();
                itemList.add(getString(2131951698));
                itemList.add(getString(2131951988));

                // The first item is marked current when worksOrderBy equals "favorite", and the
                // second otherwise. reloadCollections uses the same test to choose between
                // loadFavorites and loadFolders.
                currentSelectedItem = worksOrderBy.equals("favorite") ?
                        getString(2131951698) : getString(2131951988);

                LeftPopupHelper.showLeftListPopup(getContext(), anchorView, itemList, 25, 50,
                        new MineTabListener(this, 4), currentSelectedItem, new MineFragment$3(this), 2132017503);
                break;
            default: {
                return;
            }
        }
    }

    /**
     * Steps the works page back by one without going below 1. For example, 3 becomes 2, and 1
     * stays 1.
     */
    public final void prevWorksPage() {
        if (worksPage > 1) worksPage--;
    }

    /**
     * Same floor rule for likesPage: 2 becomes 1, and 1 stays 1.
     */
    public final void prevLikesPage() {
        if (likesPage > 1) likesPage--;
    }

    // 结束所有列表的刷新/加载状态
    public final void resetRefreshLayouts() {
        ((MineFragmentBinding) binding).worksRefresh.setRefreshing(false);
        ((MineFragmentBinding) binding).worksRefresh.setLoading(false);
        ((MineFragmentBinding) binding).collectionRefresh.setRefreshing(false);
        ((MineFragmentBinding) binding).collectionRefresh.setLoading(false);
        ((MineFragmentBinding) binding).likesRefresh.setRefreshing(false);
        ((MineFragmentBinding) binding).likesRefresh.setLoading(false);
    }

    // 切换数据tab：作品、收藏、喜欢
    public final void switchTab(int tabId) {
        // Exactly one of the three refresh containers stays visible. Any id other than 1 or 2
        // shows the likes container.
        if (tabId == 1) {
            ((MineFragmentBinding) binding).worksRefresh.setVisibility(View.VISIBLE);
            ((MineFragmentBinding) binding).collectionRefresh.setVisibility(View.GONE);
            ((MineFragmentBinding) binding).likesRefresh.setVisibility(View.GONE);
        } else if (tabId == 2) {
            ((MineFragmentBinding) binding).worksRefresh.setVisibility(View.GONE);
            ((MineFragmentBinding) binding).collectionRefresh.setVisibility(View.VISIBLE);
            ((MineFragmentBinding) binding).likesRefresh.setVisibility(View.GONE);
        } else {
            ((MineFragmentBinding) binding).worksRefresh.setVisibility(View.GONE);
            ((MineFragmentBinding) binding).collectionRefresh.setVisibility(View.GONE);
            ((MineFragmentBinding) binding).likesRefresh.setVisibility(View.VISIBLE);
        }

        // On a change of tab, both arrow flags are cleared and all four sort icons get the default
        // image. The new tab's normal and sticky icons then get a second image. The likes tab has
        // no sort icon, so for tab 3 all four icons stay on the default.
        if (selectedTab != tabId) {
            worksSortAsc = false;
            likesSortAsc = false;
            ((MineFragmentBinding) binding).stickyWorksSortIcon.setImageResource(2131231273);
            ((MineFragmentBinding) binding).worksSortIcon.setImageResource(2131231273);

            ((MineFragmentBinding) binding).stickyCollectionSortIcon.setImageResource(2131231273);
            ((MineFragmentBinding) binding).collectionSortIcon.setImageResource(2131231273);
            if (tabId == 1) {
                ((MineFragmentBinding) binding).stickyWorksSortIcon.setImageResource(2131231272);
                ((MineFragmentBinding) binding).worksSortIcon.setImageResource(2131231272);
            } else if (tabId == 2) {
                ((MineFragmentBinding) binding).stickyCollectionSortIcon.setImageResource(2131231272);
                ((MineFragmentBinding) binding).collectionSortIcon.setImageResource(2131231272);
            }
        } else {
            // 再次点击当前tab时切换箭头并弹出排序菜单
            if (tabId == 1) {
                // A repeat tap on works toggles the flag. From false, it sets the flag, puts a
                // third image on both works icons and opens the sort popup. From true, it clears
                // the flag and restores the second image without a popup. So tapping the works tab
                // three times in a row gives change of tab, then popup, then close.
                if (!worksSortAsc) {
                    worksSortAsc = true;
                    ((MineFragmentBinding) binding).stickyWorksSortIcon.setImageResource(2131231274);
                    ((MineFragmentBinding) binding).worksSortIcon.setImageResource(2131231274);
                    showSortPopup(tabId);
                } else {
                    worksSortAsc = false;
                    ((MineFragmentBinding) binding).stickyWorksSortIcon.setImageResource(2131231272);
                    ((MineFragmentBinding) binding).worksSortIcon.setImageResource(2131231272);
                    if (tabId != 1) {
                        if (tabId == 2) {
                            likesSortAsc = false;
                        }
                    } else {
                        worksSortAsc = false;
                    }
                }
            } else if (tabId == 2) {
                // A repeat tap on the collection tab follows the same toggle using likesSortAsc
                // and the two collection icons. Repeat taps on the likes tab change neither arrows
                // nor popups.
                if (!likesSortAsc) {
                    likesSortAsc = true;
                    ((MineFragmentBinding) binding).stickyCollectionSortIcon.setImageResource(2131231274);
                    ((MineFragmentBinding) binding).collectionSortIcon.setImageResource(2131231274);
                    showSortPopup(tabId);
                } else {
                    likesSortAsc = false;
                    ((MineFragmentBinding) binding).stickyCollectionSortIcon.setImageResource(2131231272);
                    ((MineFragmentBinding) binding).collectionSortIcon.setImageResource(2131231272);
                    if (tabId != 1) {
                        if (tabId == 2) {
                            likesSortAsc = false;
                        }
                    } else {
                        worksSortAsc = false;
                    }
                }
            }
        }
        // Stored only after the comparison above, so the next call can recognise a repeat tap on
        // this same tab.
        selectedTab = tabId;

        // 更新Tab文字颜色
        switch (tabId) {
            // The chosen tab's label and its sticky twin get one color resource, and the other
            // four labels get the other. An id outside 1 to 3 leaves the label colors unchanged,
            // even though the likes container was made visible above.
            case 1:
                ((MineFragmentBinding) binding).worksLabel.setTextColor(getResources().getColor(2131099715));
                ((MineFragmentBinding) binding).stickyWorksLabel.setTextColor(getResources().getColor(2131099715));
                ((MineFragmentBinding) binding).collectionLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).stickyCollectionLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).likesLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).stickyLikesLabel.setTextColor(getResources().getColor(2131100512));
                break;
            case 2:
                ((MineFragmentBinding) binding).worksLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).stickyWorksLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).collectionLabel.setTextColor(getResources().getColor(2131099715));
                ((MineFragmentBinding) binding).stickyCollectionLabel.setTextColor(getResources().getColor(2131099715));
                ((MineFragmentBinding) binding).likesLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).stickyLikesLabel.setTextColor(getResources().getColor(2131100512));
                break;
            case 3:
                ((MineFragmentBinding) binding).worksLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).stickyWorksLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).collectionLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).stickyCollectionLabel.setTextColor(getResources().getColor(2131100512));
                ((MineFragmentBinding) binding).likesLabel.setTextColor(getResources().getColor(2131099715));
                ((MineFragmentBinding) binding).stickyLikesLabel.setTextColor(getResources().getColor(2131099715));
                break;
        }
    }

    /**
     * 根据页面状态切换内容区与错误态。
     * @param isNeedReload 从错误态切回时是否重新拉取主页数据
     */
    public final void updateStateView(boolean isNeedReload) {
        // Returns without changes while there is no binding.
        if (binding == null) {
            return;
        }
        // Page state 1 shows the guest login guide, state 2 is the error state, and any other
        // value shows the content. In state 2, Utils.isGuest picks the panel: a guest sees the
        // guest-state panel and anyone else sees the offline panel.
        int pageState = NetworkMonitor.resolvePageState();
        boolean guest = Utils.isGuest();
        boolean shouldShowError = pageState == 2;

        ((MineFragmentBinding) binding).guestLoginGuideView.setVisibility(pageState == 1 ? View.VISIBLE : View.GONE);
        ((ConstraintLayout) ((MineFragmentBinding) binding).errorState.offlineContainer).setVisibility(shouldShowError && !guest ? View.VISIBLE : View.GONE);
        ((MineFragmentBinding) binding).guestState.container.setVisibility(shouldShowError && guest ? View.VISIBLE : View.GONE);
        // The error state hides the content and the sticky tab bar and sets emptyStateShown. The
        // next non-error call then knows the page is coming back from an error.
        if (shouldShowError) {
            emptyStateShown = true;
            ((MineFragmentBinding) binding).contentLayout.setVisibility(View.GONE);
            ((MineFragmentBinding) binding).stickyTabBar.setVisibility(View.GONE);
            return;
        }
        // State 1 returns before contentLayout is touched, so the content keeps whatever
        // visibility it already had and emptyStateShown is not consumed.
        if (pageState == 1) {
            return;
        }
        ((MineFragmentBinding) binding).contentLayout.setVisibility(View.VISIBLE);

        // 仅从错误态切回时刷新一次主页数据
        if (!emptyStateShown) {
            return;
        }
        // Cleared even when isNeedReload is false, so a recovery is used up only once. Trace:
        // state 2 sets the flag, a later state-0 call with true clears it and calls
        // loadUserHomepage, and a third call returns early. With false, as onLazyLoad passes, the
        // flag is cleared without a load.
        emptyStateShown = false;
        if (isNeedReload) {
            loadUserHomepage();
        }
    }

    /**
     * Restarts every list from page 1. It requests works with the current sort field in
     * likesOrderBy, then favorites or folders depending on worksOrderBy, then likes. Each request
     * goes out independently, and each load returns early and stops its own spinners when offline.
     */
    public final void reloadCollections() {
        worksPage = 1;
        favoritesPage = 1;
        folderPage = 1;
        likesPage = 1;
        loadWorks(likesOrderBy);

        // simpleName is the log tag provided by the base class.
        LogUtils.logd(simpleName, "UPDATE_COLLECTION_LIST");
        if (worksOrderBy.equals("favorite")) {
            favoritesPage = 1;
            loadFavorites();
        } else {
            folderPage = 1;
            loadFolders();
        }

        // 刷新喜欢列表
        loadLikes();
    }

    /**
     * Skips the work once the host activity is finishing. requireActivity throws
     * IllegalStateException if the fragment is no longer attached, so callers must only reach this
     * while attached.
     */
    public final void postLayoutUpdate(QRefreshLayout refreshLayout, RecyclerView cardDataListRecycler) {
        if (this.requireActivity().isFinishing()) {
            LogUtils.logi("MineFragment", "activity is finishing");
            return;
        }
        // View.post queues the RunnableTask (code 4, with this fragment, the recycler and its
        // refresh layout) to run later on the UI thread, after the messages already queued there.
        cardDataListRecycler.post(new RunnableTask(this,
                cardDataListRecycler, refreshLayout, 4));
    }

    /**
     * 根据滚动距离更新顶部栏透明度和吸顶Tab的显示隐藏
     * 渐变公式：alpha = scrollY / headerHeight * 3（限制在 0→1）
     */
    public final void updateScrollAlpha() {
        // Heights are read fresh on each call because this runs both on scroll and from the shared
        // layout-change listener. Views that have not been laid out yet report 0.
        headerHeight = ((MineFragmentBinding) binding).headerLayout.getHeight();
        stickyTabHeight = ((MineFragmentBinding) binding).tabBar.getHeight();
        // 获取顶部工具栏高度
        int topBarHeight = ((MineFragmentBinding) binding).topBar.getHeight();

        // 列表最小高度 = 滚动容器高度 - 顶部工具栏高度 - Tab栏高度
        int availableHeight = ((MineFragmentBinding) binding).scrollView.getHeight();
        // Each tab container is held at least as tall as the scroll area below the top bar and tab
        // bar. For example, a scroll view of 2000, a top bar of 150 and a tab bar of 120 give
        // 1730. A negative result is clamped to 0.
        int contentMinHeight = Math.max(0, availableHeight - topBarHeight - stickyTabHeight);

        // 仅在变化时设置，避免重复触发布局
        View worksTabContent = ((MineFragmentBinding) binding).worksRefresh;
        if (worksTabContent.getMinimumHeight() != contentMinHeight) {
            worksTabContent.setMinimumHeight(contentMinHeight);
        }
        View collectionTabContent = ((MineFragmentBinding) binding).collectionRefresh;
        if (collectionTabContent.getMinimumHeight() != contentMinHeight) {
            collectionTabContent.setMinimumHeight(contentMinHeight);
        }
        View likesTabContent = ((MineFragmentBinding) binding).likesRefresh;
        if (likesTabContent.getMinimumHeight() != contentMinHeight) {
            likesTabContent.setMinimumHeight(contentMinHeight);
        }

        // 获取当前滚动距离
        int scrollY = ((MineFragmentBinding) binding).scrollView.getScrollY();

        // 计算透明度：alpha 从 0.0f → 1.0f
        boolean shouldShowStickyTab = headerHeight > 0
                && stickyTabHeight > 0;
        // Example: with headerHeight 600 and scrollY 100, alpha is 100 / 600 × 3 = 0.5, so the bar
        // background alpha is 127. From scrollY 200 on, alpha stays at 1. If either height is 0,
        // alpha is fixed at 0, which also keeps a zero header height out of the division.
        float alpha = shouldShowStickyTab
                ? Math.max(0f, Math.min(1f, scrollY / (headerHeight * 1.0f) * 3))
                : 0f;
        // 应用透明度到黑色背景
        int alphaInt = (int) (alpha * 255);
        ((MineFragmentBinding) binding).topBar.setBackgroundColor(Color.argb(alphaInt, 0, 0, 0));

        ((MineFragmentBinding) binding).titleText.setAlpha(alpha);
        // The name text fades out as the title fades in. textAlpha is 255 at the top and drops to
        // 0 once alpha reaches 1. At alpha 0.5 it is (int) 127.5 = 127.
        int textAlpha = (int) ((1f - alpha) * 255);
        ((MineFragmentBinding) binding).nameText.setTextColor(Color.argb(textAlpha, 255, 255, 255));

        // 滚过头部（扣除顶部工具栏）后显示吸顶Tab，游客不显示
        int finalIconTabVisibility = (shouldShowStickyTab && !Utils.isGuest()
                && ((MineFragmentBinding) binding).contentLayout.getVisibility() == View.VISIBLE
                && scrollY >= (headerHeight - topBarHeight))
                ? View.VISIBLE : View.GONE;

        // Visibility is set and logged only when it changes. With headerHeight 600 and a top bar
        // of 150, the sticky bar appears from scrollY 450. It stays hidden for guests, while
        // content is hidden, or while either height is 0.
        if (((MineFragmentBinding) binding).stickyTabBar.getVisibility() != finalIconTabVisibility) {
            ((MineFragmentBinding) binding).stickyTabBar.setVisibility(finalIconTabVisibility);
            LogUtils.logi("onScrollChanged", finalIconTabVisibility == View.VISIBLE ? "显示吸顶Tab" : "隐藏吸顶Tab");
        }
    }

    // ====================== 生命周期方法 ======================
    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding(LayoutInflater inflater) {
        // Inflated without a parent, and the root is later cast to RelativeLayout for the binding.
        View root = inflater.inflate(2131558582, null, false);
        // id always holds the resource id of the lookup in progress. When any lookup returns null,
        // control drops out of the nested checks to the exception at the end, which names that
        // view.
        int id = 2131362430;
        GuestLoginGuideView guestLoginGuideView = (GuestLoginGuideView) ViewBindings.findChildViewById(root, 2131362430);
        if (guestLoginGuideView != null) {
            id = 2131362480;
            // This view, like three others further down, only has to exist; it is checked but not
            // stored in the binding.
            if (ViewBindings.findChildViewById(root, 2131362480) != null) {
                id = 2131362481;
                FrameLayout actionFrame = (FrameLayout) ViewBindings.findChildViewById(root, 2131362481);
                if (actionFrame != null) {
                    id = 2131362483;
                    ImageView actionIconStart = (ImageView) ViewBindings.findChildViewById(root, 2131362483);
                    if (actionIconStart != null) {
                        id = 2131362486;
                        ImageView actionIconEnd = (ImageView) ViewBindings.findChildViewById(root, 2131362486);
                        if (actionIconEnd != null) {
                            id = 2131362573;
                            ImageView actionIconExtra = (ImageView) ViewBindings.findChildViewById(root, 2131362573);
                            if (actionIconExtra != null) {
                                id = 2131362643;
                                ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(root, 2131362643);
                                if (headerIcon != null) {
                                    id = 2131362793;
                                    LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362793);
                                    if (infoLayout != null) {
                                        id = 2131362795;
                                        LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362795);
                                        if (statsLayout != null) {
                                            id = 2131362821;
                                            if (ViewBindings.findChildViewById(root, 2131362821) != null) {
                                                id = 2131362837;
                                                LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362837);
                                                if (headerLayout != null) {
                                                    id = 2131362902;
                                                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362902);
                                                    if (contentLayout != null) {
                                                        id = 2131362903;
                                                        RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(root, 2131362903);
                                                        if (topBar != null) {
                                                        id = 2131362916;
                                                        View messageDot = ViewBindings.findChildViewById(root, 2131362916);
                                                        if (messageDot != null) {
                                                        id = 2131362956;
                                                        ObservableNestedScrollView scrollView = (ObservableNestedScrollView) ViewBindings.findChildViewById(root, 2131362956);
                                                        if (scrollView != null) {
                                                        id = 2131362975;
                                                        View errorStateView = ViewBindings.findChildViewById(root, 2131362975);
                                                        if (errorStateView != null) {
                                                        // The error and guest panels are included layouts,
                                                        // each wrapped in its own generated binding; the
                                                        // fragment reaches their views through errorState
                                                        // and guestState.
                                                        LayoutOfflineBinding errorState = LayoutOfflineBinding.bind(errorStateView);
                                                        id = 2131362976;
                                                        View guestStateView = ViewBindings.findChildViewById(root, 2131362976);
                                                        if (guestStateView != null) {
                                                        GuestStateBinding guestState = GuestStateBinding.bind(guestStateView);
                                                        id = 2131363144;
                                                        NestedRecyclerView worksRecycler = (NestedRecyclerView) ViewBindings.findChildViewById(root, 2131363144);
                                                        if (worksRecycler != null) {
                                                        id = 2131363145;
                                                        SwipeCollectionFolderRecyclerView folderRecycler = (SwipeCollectionFolderRecyclerView) ViewBindings.findChildViewById(root, 2131363145);
                                                        if (folderRecycler != null) {
                                                        id = 2131363146;
                                                        RecyclerView collectionRecycler = (RecyclerView) ViewBindings.findChildViewById(root, 2131363146);
                                                        if (collectionRecycler != null) {
                                                        id = 2131363147;
                                                        NestedRecyclerView likesRecycler = (NestedRecyclerView) ViewBindings.findChildViewById(root, 2131363147);
                                                        if (likesRecycler != null) {
                                                        id = 2131363149;
                                                        QRefreshLayout worksRefresh = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363149);
                                                        if (worksRefresh != null) {
                                                        id = 2131363150;
                                                        QRefreshLayout collectionRefresh = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363150);
                                                        if (collectionRefresh != null) {
                                                        id = 2131363151;
                                                        QRefreshLayout likesRefresh = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363151);
                                                        if (likesRefresh != null) {
                                                        id = 2131363351;
                                                        LinearLayout stickyTabBar = (LinearLayout) ViewBindings.findChildViewById(root, 2131363351);
                                                        if (stickyTabBar != null) {
                                                        id = 2131363361;
                                                        LinearLayout worksTab = (LinearLayout) ViewBindings.findChildViewById(root, 2131363361);
                                                        if (worksTab != null) {
                                                        id = 2131363362;
                                                        ImageView worksSortIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363362);
                                                        if (worksSortIcon != null) {
                                                        id = 2131363363;
                                                        ImageView stickyWorksSortIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363363);
                                                        if (stickyWorksSortIcon != null) {
                                                        id = 2131363364;
                                                        LinearLayout stickyWorksTab = (LinearLayout) ViewBindings.findChildViewById(root, 2131363364);
                                                        if (stickyWorksTab != null) {
                                                        id = 2131363365;
                                                        LinearLayout collectionTab = (LinearLayout) ViewBindings.findChildViewById(root, 2131363365);
                                                        if (collectionTab != null) {
                                                        id = 2131363366;
                                                        ImageView collectionSortIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363366);
                                                        if (collectionSortIcon != null) {
                                                        id = 2131363367;
                                                        ImageView stickyCollectionSortIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363367);
                                                        if (stickyCollectionSortIcon != null) {
                                                        id = 2131363368;
                                                        LinearLayout stickyCollectionTab = (LinearLayout) ViewBindings.findChildViewById(root, 2131363368);
                                                        if (stickyCollectionTab != null) {
                                                        id = 2131363369;
                                                        LinearLayout likesTab = (LinearLayout) ViewBindings.findChildViewById(root, 2131363369);
                                                        if (likesTab != null) {
                                                        id = 2131363370;
                                                        LinearLayout stickyLikesTab = (LinearLayout) ViewBindings.findChildViewById(root, 2131363370);
                                                        if (stickyLikesTab != null) {
                                                        id = 2131363382;
                                                        LinearLayout tabBar = (LinearLayout) ViewBindings.findChildViewById(root, 2131363382);
                                                        if (tabBar != null) {
                                                        id = 2131363646;
                                                        TextView statsLabel = (TextView) ViewBindings.findChildViewById(root, 2131363646);
                                                        if (statsLabel != null) {
                                                        id = 2131363647;
                                                        if (ViewBindings.findChildViewById(root, 2131363647) != null) {
                                                        id = 2131363648;
                                                        TextView statsValue = (TextView) ViewBindings.findChildViewById(root, 2131363648);
                                                        if (statsValue != null) {
                                                        id = 2131363649;
                                                        if (ViewBindings.findChildViewById(root, 2131363649) != null) {
                                                        id = 2131363789;
                                                        TextView infoText = (TextView) ViewBindings.findChildViewById(root, 2131363789);
                                                        if (infoText != null) {
                                                        id = 2131363809;
                                                        TextView worksLabel = (TextView) ViewBindings.findChildViewById(root, 2131363809);
                                                        if (worksLabel != null) {
                                                        id = 2131363810;
                                                        TextView stickyWorksLabel = (TextView) ViewBindings.findChildViewById(root, 2131363810);
                                                        if (stickyWorksLabel != null) {
                                                        id = 2131363811;
                                                        TextView collectionLabel = (TextView) ViewBindings.findChildViewById(root, 2131363811);
                                                        if (collectionLabel != null) {
                                                        id = 2131363812;
                                                        TextView stickyCollectionLabel = (TextView) ViewBindings.findChildViewById(root, 2131363812);
                                                        if (stickyCollectionLabel != null) {
                                                        id = 2131363813;
                                                        TextView likesLabel = (TextView) ViewBindings.findChildViewById(root, 2131363813);
                                                        if (likesLabel != null) {
                                                        id = 2131363814;
                                                        TextView stickyLikesLabel = (TextView) ViewBindings.findChildViewById(root, 2131363814);
                                                        if (stickyLikesLabel != null) {
                                                        id = 2131363831;
                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131363831);
                                                        if (titleText != null) {
                                                        id = 2131363845;
                                                        TextView nameText = (TextView) ViewBindings.findChildViewById(root, 2131363845);
                                                        if (nameText != null) {
                                                        id = 2131363846;
                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(root, 2131363846);
                                                        if (footerText != null) {
                                                        // Reached only when every required view was found.
                                                        // The arguments must stay in the order of
                                                        // MineFragmentBinding's constructor.
                                                        return new MineFragmentBinding((RelativeLayout) root, guestLoginGuideView,
                                                                actionFrame, actionIconStart, actionIconEnd, actionIconExtra, headerIcon,
                                                                infoLayout, statsLayout, headerLayout, contentLayout,
                                                                topBar, messageDot, scrollView, errorState, guestState, worksRecycler,
                                                                folderRecycler, collectionRecycler, likesRecycler, worksRefresh,
                                                                collectionRefresh, likesRefresh, stickyTabBar, worksTab,
                                                                worksSortIcon, stickyWorksSortIcon, stickyWorksTab, collectionTab,
                                                                collectionSortIcon, stickyCollectionSortIcon, stickyCollectionTab, likesTab,
                                                                stickyLikesTab, tabBar, statsLabel, statsValue,
                                                                infoText, worksLabel, stickyWorksLabel, collectionLabel, stickyCollectionLabel,
                                                                likesLabel, stickyLikesLabel, titleText, nameText, footerText);
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing view ends here. getResourceName turns the last id tried into a resource name
        // for the NullPointerException message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs beforeLazyLoad first and then updates the state view with isNeedReload false. The
     * homepage load just below already covers a signed-in user who is online, and guests or
     * offline users get no request at all.
     */
    @Override
    public final void onLazyLoad() {
        beforeLazyLoad();
        // 先更新ui
        updateStateView(false);
        if (!Utils.isGuest() && NetworkMonitor.isOnline()) {
            // The custom flavor tag sync runs only in this same signed-in, online case, using the
            // fragment's context.
            loadUserHomepage();

            // 同步服务端自定义风味标签缓存
            Utils.syncCustomFlavorTagsFromServer(getContext());
        }
    }

    /**
     * Each listener is a new instance built with this fragment and a distinct int code. The tab
     * listeners use codes 3 to 8 for the three normal tabs and their three sticky copies.
     */
    @Override
    public final void initView() {
        ((MineFragmentBinding) binding).rootView.setFocusableInTouchMode(true);

        // 错误态和游客态的按钮点击事件
        ((AppCompatTextView) ((MineFragmentBinding) binding).errorState.retryButton).setOnClickListener(new MineClickListener(this, 1));
        ((MineFragmentBinding) binding).guestState.actionButton.setOnClickListener(new MineClickListener(this, 9));

        // Guests return here, before any list, adapter, tab click or scroll listener is set up.
        // That leaves worksAdapter null until onMessageEvent runs initView again after a sign-in.
        if (Utils.isGuest()) {
            return;
        }
        ((MineFragmentBinding) binding).actionIconEnd.setOnClickListener(new MineClickListener(this, 10));
        ((MineFragmentBinding) binding).actionFrame.setOnClickListener(new MineClickListener(this, 11));
        ((MineFragmentBinding) binding).actionIconStart.setOnClickListener(new MineClickListener(this, 0));

        LinearLayout headerLayout = ((MineFragmentBinding) binding).headerLayout;
        ((MineFragmentBinding) binding).actionIconExtra.setOnClickListener(new MineClickListener(this, 12));

        // 作品列表
        worksAdapter = new DataCardAdapter(getContext(), worksList);
        ((MineFragmentBinding) binding).worksRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // The works list and the likes list use a one-column GridLayoutManager with the shared
        // spacing. For all three refresh layouts, setLoadEnable(false) is applied before the
        // refresh and load listeners are attached.
        BrewDataListSpacing.apply(((MineFragmentBinding) binding).worksRecycler);
        ((MineFragmentBinding) binding).worksRecycler.setAdapter(worksAdapter);
        // Each card adapter gets its own BrewDataItemClickListener bound to this fragment.
        worksAdapter.itemClickListener = new BrewDataItemClickListener(this);

        UIUtils.setRefreshLayoutUI(((MineFragmentBinding) binding).worksRefresh, getResources());
        ((MineFragmentBinding) binding).worksRefresh.setLoadEnable(false);
        ((MineFragmentBinding) binding).worksRefresh.setOnRefreshListener(new MineTabListener(this, 0));
        ((MineFragmentBinding) binding).worksRefresh.setOnLoadListener(new MineTabListener(this, 1));

        // 收藏夹侧滑列表
        ArrayList folderList = new ArrayList<>();
        MineFragment$6 buttonClickListener = new MineFragment$6(this);
        // openedPosition starts at -1, below any row index. The adapter's items are the empty
        // folderList created just above.
        SwipeCollectionAdapter collectionAdapter = new SwipeCollectionAdapter();
        collectionAdapter.openedPosition = -1;
        collectionAdapter.items = folderList;
        collectionAdapter.buttonClickListener = buttonClickListener;
        swipeCollectionHelper = collectionAdapter;
        collectionAdapter.itemClickListener = new MineFragment$7(this);

        // 收藏/文件夹的数据列表
        folderAdapter = new DataCardAdapter(getContext(), null);
        BrewDataListSpacing.apply(((MineFragmentBinding) binding).collectionRecycler);
        folderAdapter.itemClickListener = new BrewDataItemClickListener(this);
        UIUtils.setRefreshLayoutUI(((MineFragmentBinding) binding).collectionRefresh, getResources());
        // 取消上拉加载
        ((MineFragmentBinding) binding).collectionRefresh.setLoadEnable(false);
        ((MineFragmentBinding) binding).collectionRefresh.setOnRefreshListener(new MineTabListener(this, 7));
        ((MineFragmentBinding) binding).collectionRefresh.setOnLoadListener(new MineTabListener(this, 8));

        // 喜欢列表
        likesAdapter = new DataCardAdapter(getContext(), likesList);
        ((MineFragmentBinding) binding).likesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        BrewDataListSpacing.apply(((MineFragmentBinding) binding).likesRecycler);
        ((MineFragmentBinding) binding).likesRecycler.setAdapter(likesAdapter);
        likesAdapter.itemClickListener = new BrewDataItemClickListener(this);

        UIUtils.setRefreshLayoutUI(((MineFragmentBinding) binding).likesRefresh, getResources());
        ((MineFragmentBinding) binding).likesRefresh.setLoadEnable(false);
        ((MineFragmentBinding) binding).likesRefresh.setOnRefreshListener(new MineTabListener(this, 5));
        ((MineFragmentBinding) binding).likesRefresh.setOnLoadListener(new MineTabListener(this, 6));

        // Tab点击事件
        ((MineFragmentBinding) binding).worksTab.setOnClickListener(new MineClickListener(this, 3));
        ((MineFragmentBinding) binding).collectionTab.setOnClickListener(new MineClickListener(this, 4));
        ((MineFragmentBinding) binding).likesTab.setOnClickListener(new MineClickListener(this, 5));
        ((MineFragmentBinding) binding).stickyWorksTab.setOnClickListener(new MineClickListener(this, 6));
        ((MineFragmentBinding) binding).stickyCollectionTab.setOnClickListener(new MineClickListener(this, 7));
        ((MineFragmentBinding) binding).stickyLikesTab.setOnClickListener(new MineClickListener(this, 8));

        // 所有关键 View 共用同一个布局变化监听器
        ((MineFragmentBinding) binding).headerLayout.addOnLayoutChangeListener(layoutChangeListener);
        ((MineFragmentBinding) binding).tabBar.addOnLayoutChangeListener(layoutChangeListener);
        ((MineFragmentBinding) binding).scrollView.addOnLayoutChangeListener(layoutChangeListener);
        ((MineFragmentBinding) binding).topBar.addOnLayoutChangeListener(layoutChangeListener);

        // 初始化时立即调用一次，确保状态正确
        updateScrollAlpha();
        ((MineFragmentBinding) binding).scrollView.setOnScrollChangedListener(new MineFragment$4(this));
    }

    /**
     * Calls super.onDestroy first and then releaseResources.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtils.logd(simpleName, "onDestroy");
        releaseResources();
    }

    /**
     * Closes the popup and removes the four layout listeners that initView added, before
     * super.onDestroyView runs, so the views stop calling back into this fragment. For a guest
     * those listeners were never added, and View.removeOnLayoutChangeListener does nothing for a
     * listener it does not hold.
     */
    @Override
    public final void onDestroyView() {
        // 清理PopupWindow
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        ((MineFragmentBinding) binding).headerLayout.removeOnLayoutChangeListener(layoutChangeListener);
        ((MineFragmentBinding) binding).tabBar.removeOnLayoutChangeListener(layoutChangeListener);
        ((MineFragmentBinding) binding).scrollView.removeOnLayoutChangeListener(layoutChangeListener);
        ((MineFragmentBinding) binding).topBar.removeOnLayoutChangeListener(layoutChangeListener);
        super.onDestroyView();
    }

    /**
     * EventBus delivers these on the main thread. A null message is ignored, and the text is
     * matched exactly against each known event string, with at most one branch running.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean message) {
        if (message != null) {
            // 游客只处理网络状态变化
            if (Utils.isGuest() && !"NETWORK_STATE_CHANGED".equals(message.getMessage())) {
                return;
            }
            // A tab built for a guest gets its lists and the user's page at the first message after
            // a sign-in.
            if (worksAdapter == null && !Utils.isGuest()) {
                // Once initView has run, worksAdapter is non-null, so later messages skip this
                // block. The event's own branch below still runs for this same message.
                initView();
                loadUserHomepage();
            }
            // Like-list, profile, favorites-folder and deletion events all call reloadCollections,
            // which restarts every list from page 1. The profile event also reloads the homepage
            // first.
            if (message.getMessage().equals("更新喜欢数据列表")) {
                reloadCollections();
            }
            // 关注的人员或粉丝有更新
            else if (message.getMessage().equals("关注的人员或粉丝有更新")) {
                loadUserHomepage();
            }
            else if (message.getMessage().equals("更新用户信息")) {
                // 更新用户资料
                loadUserHomepage();
                reloadCollections();
            }
            // 更新收藏夹
            else if (message.getMessage().equals("更新收藏夹数据")) {
                reloadCollections();
            } else if (message.getMessage().equals("UPDATE_BREW_DATA_LIST")) {
                // The brew-data refresh is delayed by 500 ms and posted on nameText. It is
                // scheduled only while a binding exists.
                if (binding != null) {
                    ((MineFragmentBinding) binding).nameText.postDelayed(new RefreshRunnable(this, 0), 500L);
                }
            } else if (message.getMessage().equals("DEL_BREW_DATA_OK")) {
                reloadCollections();
            } else if (message.getMessage().equals("NETWORK_STATE_CHANGED")) {
                // A network change reloads the homepage only when the page is coming back from the
                // error state.
                updateStateView(true);
            }
        }
    }

    /**
     * Every resume re-checks the page state, reloading if the page is leaving the error state, and
     * then refreshes the unread count.
     */
    @Override
    public final void onResume() {
        super.onResume();

        updateStateView(true);
        loadMessageCount();
    }

    // 加载用户主页信息
    public final void loadUserHomepage() {
        // When offline, all six refresh and loading indicators are stopped instead of sending a
        // request. Online, it asks for works data along with the profile, using worksPage, and
        // UserInfoCallback handles the reply.
        if (!NetworkMonitor.isOnline()) {
            resetRefreshLayouts();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String url = ServerUrl.Data.GetUserHomepage;
        map.put("is_need_works_data", 1);
        map.put("page", worksPage);
        RequestHelper.get(url, map, SPUtils.getString("token"), new UserInfoCallback(this, getContext(), false));
    }

    // 作品
    public final void loadWorks(String orderBy) {
        // When offline, only the works spinners are stopped. orderBy is sent as order_by, and
        // reloadCollections passes likesOrderBy here.
        if (!NetworkMonitor.isOnline()) {
            ((MineFragmentBinding) binding).worksRefresh.setRefreshing(false);
            ((MineFragmentBinding) binding).worksRefresh.setLoading(false);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String url = ServerUrl.Data.GetUserWorks;
        map.put("order_by", orderBy);
        map.put("page", worksPage);

        RequestHelper.get(url, map, SPUtils.getString("token"), new WorksCallback(this, getContext(), false));
    }

    // 加载喜欢列表数据
    public final void loadLikes() {
        // When offline, only the likes spinners are stopped. Online, likesPage is sent and
        // LikesCallback handles the reply.
        if (!NetworkMonitor.isOnline()) {
            ((MineFragmentBinding) binding).likesRefresh.setRefreshing(false);
            ((MineFragmentBinding) binding).likesRefresh.setLoading(false);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String url = ServerUrl.Data.GetLikeWork;
        map.put("page", likesPage);

        RequestHelper.get(url, map, SPUtils.getString("token"), new LikesCallback(this, getContext(), false));
    }

    // 加载未读消息数
    public final void loadMessageCount() {
        // Guests get the message dot hidden, when a binding exists, and no request is sent.
        if (Utils.isGuest()) {
            if (binding != null) {
                ((MineFragmentBinding) binding).messageDot.setVisibility(View.GONE);
            }
            return;
        }
        // 未联网时不做请求
        if (!NetworkMonitor.isOnline()) {
            // When offline, the dot is left as it was.
            return;
        }
        // Sent with no query parameters; MessageCountCallback handles the count.
        RequestHelper.get(ServerUrl.Data.GetUserMessageCount, null, SPUtils.getString("token"),
                new MessageCountCallback(this, getContext(), false));
    }

    // 加载文件夹列表数据
    public final void loadFolders() {
        if (!NetworkMonitor.isOnline()) {
            ((MineFragmentBinding) binding).collectionRefresh.setRefreshing(false);
            ((MineFragmentBinding) binding).collectionRefresh.setLoading(false);
            return;
        }
        String url = ServerUrl.Data.GetCreateCollectionFolder;
        // Folders and favorites use the same endpoint and differ only in type ("favorite_folder"
        // or "favorite") and in which page counter is sent. Both read the token from
        // Utils.getToken(), while the other loads read it from SPUtils.
        HashMap map = new HashMap<>(); map.put("type", "favorite_folder");
        map.put("page", folderPage);

        LogUtils.logi("MineFragment", "读取文件夹：pageIndex2:" + folderPage);
        RequestHelper.get(url, map, Utils.getToken(), new FolderCallback(this, getContext(), false));
    }

    // 加载收藏列表数据
    public final void loadFavorites() {
        // When offline, only the collection tab's spinners are stopped, as in loadFolders. Online,
        // favoritesPage is sent and FavoritesCallback handles the reply.
        if (!NetworkMonitor.isOnline()) {
            ((MineFragmentBinding) binding).collectionRefresh.setRefreshing(false);
            ((MineFragmentBinding) binding).collectionRefresh.setLoading(false);
            return;
        }

        String url = ServerUrl.Data.GetCreateCollectionFolder;
        HashMap map = new HashMap<>(); map.put("type", "favorite");
        map.put("page", favoritesPage);

        LogUtils.logi("MineFragment", "读取收藏，：pageIndex2:" + favoritesPage);
        RequestHelper.get(url, map, Utils.getToken(), new FavoritesCallback(this, getContext(), false));
    }
}

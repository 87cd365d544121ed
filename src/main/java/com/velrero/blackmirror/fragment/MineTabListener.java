/*
 * Drives paging, refresh, the sort menu and the favorites menu for the profile lists. A mode code
 * picks which list a given instance acts on. Page counters and order keys live on MineFragment, so
 * every instance shares and changes the same paging state.
 */
package com.velrero.blackmirror.fragment;

import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.LogUtils;

import app.databinding.MineFragmentBinding;

public final class MineTabListener
        implements com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener, com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener,
        LeftPopupHelper.OnItemClickListener, LeftPopupHelper.onOutClickedListener {
    public final int mode;
    public final MineFragment fragment;

    public MineTabListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // 上拉加载下一页
    @Override
    public void onLoad() {
        // Mode 1 pages the works list and mode 6 pages the likes list. Every other mode pages
        // favorites when worksOrderBy is "favorite" and folders otherwise.
        switch (mode) {
            case 1:
                fragment.worksPage++;
                LogUtils.logi("onLoad", "pageIndex1:" + fragment.worksPage);
                // The works list is loaded with likesOrderBy, the same key that the mode-2 sort
                // menu sets.
                fragment.loadWorks(fragment.likesOrderBy);
                return;
            case 6:
                fragment.likesPage++;
                fragment.loadLikes();
                return;
            default:
                if (fragment.worksOrderBy.equals("favorite")) {
                    fragment.favoritesPage++;
                    fragment.loadFavorites();
                } else {
                    fragment.folderPage++;
                    fragment.loadFolders();
                }
        }
    }

    // 下拉刷新，回到第一页
    @Override
    public void onRefresh() {
        // Refresh uses different codes than load: mode 0 resets works and mode 5 resets likes, and
        // the default branch resets favorites or folders to page 1.
        switch (mode) {
            case 0:
                fragment.worksPage = 1;
                fragment.loadWorks(fragment.likesOrderBy);
                return;
            case 5:
                fragment.likesPage = 1;
                fragment.loadLikes();
                return;
            default:
                if (fragment.worksOrderBy.equals("favorite")) {
                    fragment.favoritesPage = 1;
                    fragment.loadFavorites();
                } else {
                    fragment.folderPage = 1;
                    fragment.loadFolders();
                }
        }
    }

    @Override
    public void onItemClick(int position, String content) {
        switch (mode) {
            case 2:
                String last = fragment.likesOrderBy;
                // A position outside 0 to 2 leaves likesOrderBy unchanged.
                switch (position) {
                    case 0:
                        fragment.likesOrderBy = "created_at";
                        break;
                    case 1:
                        fragment.likesOrderBy = "like_users_count";
                        break;
                    case 2:
                        fragment.likesOrderBy = "analog_count";
                        break;
                }
                // The page resets only when the order actually changes. For example, going from
                // "created_at" to position 1 gives "like_users_count", which differs, so worksPage
                // becomes 1. Picking the same sort again keeps the current page.
                if (!fragment.likesOrderBy.equals(last)) {
                    fragment.worksPage = 1;
                }
                fragment.loadWorks(fragment.likesOrderBy);
                return;
            default:
                String tag = fragment.simpleName;
                // Position 0 chooses all favorites and any other position chooses folders. This
                // branch does not reset any page counter.
                if (position == 0) {
                    LogUtils.logi(tag, "全部收藏");
                    fragment.worksOrderBy = "favorite";
                    fragment.loadFavorites();
                } else {
                    LogUtils.logi(tag, "收藏夹");
                    fragment.worksOrderBy = "favorite_folder";
                    fragment.loadFolders();
                }
        }
    }

    @Override
    public void onOutClicked() {
        LogUtils.logi(fragment.simpleName, "close tab1 menu");
        // Closing the menu by tapping outside always resets the sort direction, but the two sort
        // icons are redrawn only while tab 1 is selected.
        fragment.worksSortAsc = false;
        if (fragment.selectedTab == 1) {
            ((MineFragmentBinding) fragment.binding).worksSortIcon.setImageResource(2131231272);
            ((MineFragmentBinding) fragment.binding).stickyWorksSortIcon.setImageResource(2131231272);
        }
    }
}

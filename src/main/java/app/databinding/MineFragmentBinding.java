/*
 * Gathers the profile tab's views in public final fields so the fragment can reach header, lists,
 * tabs and states through one object. The constructor only assigns its 47 arguments, in the same
 * order as the field declarations, and checks none of them. Two included sections come in as
 * nested bindings, errorState and guestState. Each tab of the inline bar has parallel sticky
 * fields for its container and label, and for works and collection also its sort icon.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.views.GuestLoginGuideView;
import com.velrero.blackmirror.views.nestscroll.NestedRecyclerView;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;
import com.velrero.blackmirror.views.sideswip_collection.SwipeCollectionFolderRecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import databinding.LayoutOfflineBinding;

/**
 * Views of the profile tab (layout mine_fragment), looked up by MineFragment.getViewBinding: the
 * header, the tab bar and its sticky copy, the three lists with their refresh layouts and the
 * offline and guest states.
 */
public final class MineFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public, unlike the private roots of several other bindings here, and typed RelativeLayout
     * although getRoot returns it as View.
     */
    public final RelativeLayout rootView;
    public final GuestLoginGuideView guestLoginGuideView;
    public final FrameLayout actionFrame;
    public final ImageView actionIconStart;
    public final ImageView actionIconEnd;
    public final ImageView actionIconExtra;
    public final ImageView headerIcon;
    public final LinearLayout infoLayout;
    public final LinearLayout statsLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final RelativeLayout topBar;
    public final View messageDot;
    public final ObservableNestedScrollView scrollView;
    /**
     * errorState and guestState are nested bindings built elsewhere, so their views are reached
     * through them rather than through fields of this class.
     */
    public final LayoutOfflineBinding errorState;
    public final GuestStateBinding guestState;
    /**
     * Four lists of three kinds: works and likes use NestedRecyclerView, folders a
     * SwipeCollectionFolderRecyclerView and the collection a plain RecyclerView.
     */
    public final NestedRecyclerView worksRecycler;
    public final SwipeCollectionFolderRecyclerView folderRecycler;
    public final RecyclerView collectionRecycler;
    public final NestedRecyclerView likesRecycler;
    /**
     * Only three refresh layouts for four lists: works, collection and likes each have one, while
     * folderRecycler has none of its own.
     */
    public final QRefreshLayout worksRefresh;
    public final QRefreshLayout collectionRefresh;
    public final QRefreshLayout likesRefresh;
    /**
     * Each inline tab view has a sticky counterpart held in its own field. Nothing in this class
     * links the two, so keeping their text, icons and selection in step is left to the code using
     * them.
     */
    public final LinearLayout stickyTabBar;
    public final LinearLayout worksTab;
    public final ImageView worksSortIcon;
    public final ImageView stickyWorksSortIcon;
    public final LinearLayout stickyWorksTab;
    public final LinearLayout collectionTab;
    public final ImageView collectionSortIcon;
    public final ImageView stickyCollectionSortIcon;
    public final LinearLayout stickyCollectionTab;
    /**
     * The likes tab has a container and a label in both bars but, unlike works and collection, no
     * sort icon field.
     */
    public final LinearLayout likesTab;
    public final LinearLayout stickyLikesTab;
    public final LinearLayout tabBar;
    public final TextView statsLabel;
    public final TextView statsValue;
    public final TextView infoText;
    public final TextView worksLabel;
    public final TextView stickyWorksLabel;
    public final TextView collectionLabel;
    public final TextView stickyCollectionLabel;
    public final TextView likesLabel;
    public final TextView stickyLikesLabel;
    public final TextView titleText;
    public final TextView nameText;
    public final TextView footerText;

    /**
     * 47 positional parameters with long same-type runs, such as the twelve TextViews from
     * statsLabel to footerText and the LinearLayouts around each tab. A swapped pair within a run
     * compiles and binds the wrong view silently, so any change to the parameter list has to stay
     * aligned with its caller.
     */
    public MineFragmentBinding(RelativeLayout rootView, GuestLoginGuideView guestLoginGuideView, FrameLayout actionFrame, ImageView actionIconStart, ImageView actionIconEnd, ImageView actionIconExtra, ImageView headerIcon, LinearLayout infoLayout, LinearLayout statsLayout, LinearLayout headerLayout, LinearLayout contentLayout, RelativeLayout topBar, View messageDot, ObservableNestedScrollView scrollView, LayoutOfflineBinding errorState, GuestStateBinding guestState, NestedRecyclerView worksRecycler, SwipeCollectionFolderRecyclerView folderRecycler, RecyclerView collectionRecycler, NestedRecyclerView likesRecycler, QRefreshLayout worksRefresh, QRefreshLayout collectionRefresh, QRefreshLayout likesRefresh, LinearLayout stickyTabBar, LinearLayout worksTab, ImageView worksSortIcon, ImageView stickyWorksSortIcon, LinearLayout stickyWorksTab, LinearLayout collectionTab, ImageView collectionSortIcon, ImageView stickyCollectionSortIcon, LinearLayout stickyCollectionTab, LinearLayout likesTab, LinearLayout stickyLikesTab, LinearLayout tabBar, TextView statsLabel, TextView statsValue, TextView infoText, TextView worksLabel, TextView stickyWorksLabel, TextView collectionLabel, TextView stickyCollectionLabel, TextView likesLabel, TextView stickyLikesLabel, TextView titleText, TextView nameText, TextView footerText) {
        this.rootView = rootView;
        this.guestLoginGuideView = guestLoginGuideView;
        this.actionFrame = actionFrame;
        this.actionIconStart = actionIconStart;
        this.actionIconEnd = actionIconEnd;
        this.actionIconExtra = actionIconExtra;
        this.headerIcon = headerIcon;
        this.infoLayout = infoLayout;
        this.statsLayout = statsLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.topBar = topBar;
        this.messageDot = messageDot;
        this.scrollView = scrollView;
        this.errorState = errorState;
        this.guestState = guestState;
        this.worksRecycler = worksRecycler;
        this.folderRecycler = folderRecycler;
        this.collectionRecycler = collectionRecycler;
        this.likesRecycler = likesRecycler;
        this.worksRefresh = worksRefresh;
        this.collectionRefresh = collectionRefresh;
        this.likesRefresh = likesRefresh;
        this.stickyTabBar = stickyTabBar;
        this.worksTab = worksTab;
        this.worksSortIcon = worksSortIcon;
        this.stickyWorksSortIcon = stickyWorksSortIcon;
        this.stickyWorksTab = stickyWorksTab;
        this.collectionTab = collectionTab;
        this.collectionSortIcon = collectionSortIcon;
        this.stickyCollectionSortIcon = stickyCollectionSortIcon;
        this.stickyCollectionTab = stickyCollectionTab;
        this.likesTab = likesTab;
        this.stickyLikesTab = stickyLikesTab;
        this.tabBar = tabBar;
        this.statsLabel = statsLabel;
        this.statsValue = statsValue;
        this.infoText = infoText;
        this.worksLabel = worksLabel;
        this.stickyWorksLabel = stickyWorksLabel;
        this.collectionLabel = collectionLabel;
        this.stickyCollectionLabel = stickyCollectionLabel;
        this.likesLabel = likesLabel;
        this.stickyLikesLabel = stickyLikesLabel;
        this.titleText = titleText;
        this.nameText = nameText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Hosts the community section: a tab bar and pager over a follow feed and a data hall, shown only
 * when network and server-region state allow. On each view setup, resume and network event,
 * updateState picks the offline panel, the region prompt or the content, and builds the tabs once
 * through setupTabs. For a guest without a stored region, it asks for location permission and runs
 * region detection. RegionResultCallback instances route the permission, settings and detection
 * results back, ending in onRegionChecked. The flags tabsInitialized, visibleToUser and
 * locationRequested carry state between these calls, and onDestroyView resets tabsInitialized but
 * not locationRequested.
 */
package com.velrero.blackmirror.fragment.data;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.velrero.blackmirror.adapter.FragmentListPagerAdapter;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.TabIconBean;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ServerRegionAutoDetector;
import com.velrero.blackmirror.common.ServerRegionManager;
import com.velrero.blackmirror.common.TabSelectListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.views.HomeStateLayout;
import com.velrero.blackmirror.views.MyViewPager;
import com.velrero.blackmirror.views.SearchView;
import com.velrero.blackmirror.views.TabIconView;

import app.databinding.CommunityFragmentBinding;
import app.databinding.HomeStateBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;

//数据下面的社区
public class CommunityFragment extends BaseFragment<CommunityFragmentBinding> {
    /**
     * Parallel to tabTitles: index i of each array describes tab i. setupTabs loops over
     * tabTitles.length, so both arrays need the same length.
     */
    public final int[] tabIconIds = {2131231396, 2131231387};
    /**
     * Resolved when the fragment object is constructed, through UIUtils rather than the fragment's
     * own context.
     */
    public final String[] tabTitles = {UIUtils.getString(2131951664), UIUtils.getString(2131951853)};
    /**
     * Filled in setupTabs and cleared in onDestroyView, together with tabsInitialized, so a
     * recreated view builds fresh pages.
     */
    public final ArrayList<Fragment> pageFragments = new ArrayList<>();
    public final ArrayList<TabIconBean> tabBeans = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;
    public CommunityFragmentBinding mBinding;
    /** setupTabs 是否已执行过 */
    public boolean tabsInitialized;
    /** 是否当前仍处于本Fragment所在Tab可见状态（setUserVisibleHint(true)） */
    public boolean visibleToUser;
    /** 本流程上是否已发起过一次定位授权/检测，避免重复弹窗与重复网络请求 */
    public boolean locationRequested;

    public final ActivityResultLauncher<String[]> locationPermissionLauncher;
    public final ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * AndroidX requires launchers to be registered before the fragment is created, hence the
     * constructor. The callbacks get code 1 for the permission result and 2 for the settings
     * result, and requestLocationIfNeeded uses 0 for detection.
     */
    public CommunityFragment() {
        locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RegionResultCallback(this, 1));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RegionResultCallback(this, 2));
    }

    /** Binds the layout's views by ID and fails on the first one that is missing. */
    @NonNull
    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(2131558568, null, false);
        // missingId tracks the root-level view about to be looked up, and missingChildId tracks
        // lookups inside the region panel.
        int missingId = 2131362204;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362204);
        // A missing region-panel child falls through to its own throw inside the block. A missing
        // root-level view leaves the block, by normal exit or by the break below, and reaches the
        // final throw.
        check: {
            if (contentLayout != null) {
                missingId = 2131362975;
                View offlineView = ViewBindings.findChildViewById(rootView, 2131362975);
                if (offlineView != null) {
                    // The offline panel is bound with the standard bind. The region panel is built
                    // below from its root and title text only, and the Guideline, ImageView and
                    // second text lookups only confirm that those views exist.
                    HomeStateBinding offlineBinding = HomeStateBinding.bind(offlineView);
                    missingId = 2131363153;
                    View regionView = ViewBindings.findChildViewById(rootView, 2131363153);
                    if (regionView != null) {
                        int missingChildId = 2131362025;
                        AppCompatTextView regionText = (AppCompatTextView) ViewBindings.findChildViewById(regionView, 2131362025);
                        if (regionText != null) {
                            missingChildId = 2131362471;
                            if ((Guideline) ViewBindings.findChildViewById(regionView, 2131362471) != null) {
                                missingChildId = 2131362472;
                                if ((ImageView) ViewBindings.findChildViewById(regionView, 2131362472) != null) {
                                    missingChildId = 2131363746;
                                    if ((AppCompatTextView) ViewBindings.findChildViewById(regionView, 2131363746) != null) {
                                        HomeStateBinding regionBinding =
                                                new HomeStateBinding((HomeStateLayout) regionView, regionText, 1);
                                        missingId = 2131363226;
                                        ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363226);
                                        if (actionIcon != null) {
                                            missingId = 2131363232;
                                            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, 2131363232);
                                            if (searchView != null) {
                                                missingId = 2131363383;
                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, 2131363383);
                                                if (tabLayout != null) {
                                                    missingId = 2131363915;
                                                    MyViewPager viewPager = (MyViewPager) ViewBindings.findChildViewById(rootView, 2131363915);
                                                    if (viewPager != null) {
                                                        return mBinding = new CommunityFragmentBinding((FrameLayout) rootView,
                                                                contentLayout, offlineBinding, regionBinding, actionIcon,
                                                                searchView, tabLayout, viewPager);
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when a root-level view after the region panel is
                                        // missing. Jumps to the final throw, which reports
                                        // missingId.
                                        break check;
                                    }
                                }
                            }
                        }
                        // A missing child of the region panel is reported by its own ID, resolved
                        // through the region view's resources.
                        String resourceName = regionView.getResources().getResourceName(missingChildId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean handleArguments(@Nullable Bundle savedInstanceState) {
        return true;
    }

    @Override
    public final void onViewReady() {
    }

    @Override
    public final void initView() {
        // Registered here and unregistered in onDestroyView, so network events arrive only while a
        // view exists.
        registerEventBus();
        // Both panels share one click listener class, told apart by the code passed in: 0 for the
        // region panel title, 1 for the offline panel title, and 2 and 3 for the search field and
        // action icon in setupTabs.
        mBinding.regionState.titleText.setOnClickListener(new CommunityClickListener(this, 0));
        mBinding.offlineState.titleText.setOnClickListener(new CommunityClickListener(this, 1));
        // Chooses the first panel right away. onResume repeats this on every return to the screen.
        updateState();
    }

    @Override
    public final void onDestroyView() {
        unregisterEventBus();
        // Reset so the next view build runs setupTabs again. locationRequested stays set, so this
        // fragment instance does not prompt for location again.
        tabsInitialized = false;
        pageFragments.clear();
        // A null binding makes updateState, onRegionChecked and setUserVisibleHint skip view work
        // until a new view is bound.
        mBinding = null;
        super.onDestroyView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChanged(MessageBean messageBean) {
        // Only NETWORK_STATE_CHANGED is handled. ThreadMode.MAIN delivers it on the main thread,
        // so updateState can touch views.
        if ("NETWORK_STATE_CHANGED".equals(messageBean.getMessage())) {
            updateState();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateState();
    }

    /**
     * Hides only the region prompt. The offline panel's visibility is set by updateState alone.
     */
    public final void showContent() {
        mBinding.regionState.stateLayout.setVisibility(View.GONE);
        mBinding.contentLayout.setVisibility(View.VISIBLE);
    }

    public final void requestLocationIfNeeded() {
        // Prompts at most once per fragment instance, and only for an attached guest with no
        // stored region while online. Every other case returns at once.
        if (locationRequested || !isAdded() || !Utils.isGuest() || ServerRegionManager.hasStoredRegion() || !NetworkMonitor.isOnline()) {
            return;
        }
        // Set before the permission check, so a second call during the permission dialog or
        // detection returns early.
        locationRequested = true;
        // Either fine or coarse location is enough to skip the permission request and detect
        // directly.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isAdded()) {
                // The loading dialog is dismissed in onRegionChecked once detection reports back.
                showLoadingDialog();
                ServerRegionAutoDetector.detectAndSave(requireContext(), new RegionResultCallback(this, 0));
            }
        } else {
            // Asks for both permissions at once. The result goes to the callback registered with
            // code 1.
            locationPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    public final void onRegionChecked() {
        if (!isAdded()) {
            return;
        }
        // Dismissed before the binding check, so the dialog closes even when the view is already
        // gone.
        dismissLoadingDialog();
        if (mBinding == null) {
            return;
        }
        if (!NetworkMonitor.isOnline()) {
            // 无网络：走updateState保持既有逻辑（显示离线提示），不同时显示两者
            updateState();
            return;
        }
        // A region stored by detection leads to the same outcome as updateState's content branch.
        // Without one, the region prompt stays.
        if (ServerRegionManager.hasStoredRegion()) {
            showContent();
            setupTabs();
        } else {
            // 检测失败：显示地区提示页
            mBinding.contentLayout.setVisibility(View.GONE);
            mBinding.regionState.stateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even when the fragment is not attached, so a later updateState can still prompt
        // once the view exists.
        visibleToUser = isVisibleToUser;
        // Needs both attachment and a bound view. Otherwise the prompt waits for updateState.
        if (isVisibleToUser && isAdded() && mBinding != null) {
            requestLocationIfNeeded();
        }
    }

    public final void setupTabs() {
        // Runs once per view. A second run would add both pages to pageFragments again.
        if (tabsInitialized) {
            return;
        }
        tabsInitialized = true;
        // A non-focusable search field does not take focus or open the keyboard, so a tap goes to
        // the click listener instead.
        mBinding.searchView.getEtSearch().setFocusable(false);
        mBinding.searchView.getEtSearch().setOnClickListener(new CommunityClickListener(this, 2));
        mBinding.actionIcon.setOnClickListener(new CommunityClickListener(this, 3));
        Bundle followArgs = new Bundle();
        // The follow page gets followType 1, and the hall page gets an empty Bundle.
        followArgs.putInt("followType", 1);
        Fragment followFragment = new CommunityFollowFragment();
        followFragment.setArguments(followArgs);
        pageFragments.add(followFragment);
        Bundle hallArgs = new Bundle();
        Fragment hallFragment = new CommunityDataHallFragment();
        hallFragment.setArguments(hallArgs);
        pageFragments.add(hallFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        pagerAdapter.setList(pageFragments);
        mBinding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates tabs from the adapter. removeAllTabs below replaces them with
        // custom icon tabs.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        tabBeans.clear();
        int size = tabTitles.length;
        for (int i = 0; i < size; i++) {
            TabIconBean tabIconBean = new TabIconBean(tabIconIds[i], tabTitles[i]);
            // Index 1, the data hall, starts selected. With two titles, tab 0 starts unselected.
            tabIconBean.setSelected(1 == i);
            tabBeans.add(tabIconBean);
        }
        // Removing the listener first keeps it from being attached twice.
        mBinding.tabLayout.removeOnTabSelectedListener(tabSelectListener);
        mBinding.tabLayout.addOnTabSelectedListener(tabSelectListener);
        mBinding.tabLayout.removeAllTabs();
        for (TabIconBean bean : tabBeans) {
            TabIconView tabIconView = new TabIconView(getContext());
            tabIconView.updateViews(bean);
            TabLayout.Tab tab = mBinding.tabLayout.newTab();
            tab.setCustomView(tabIconView);
            tab.setText(bean.getName());
            tab.setTag(bean);
            View customView = tab.getCustomView();
            if (customView != null) {
                customView.setBackground(null);
                // A non-clickable custom view does not consume taps, so they reach the tab itself.
                customView.setClickable(false);
            }
            // Adding the hall tab with selected set to true selects it, which fires
            // tabSelectListener and moves the pager to index 1.
            mBinding.tabLayout.addTab(tab, bean.isSelected());
        }
        mBinding.tabLayout.smoothScrollTo(0, 0);
    }

    public final void updateState() {
        if (!isAdded() || mBinding == null) {
            return;
        }
        // The offline panel shows only before the tabs exist. For example, being offline at first
        // launch shows the panel, but losing the network after setup keeps the content.
        boolean showOffline = !NetworkMonitor.isOnline() && !tabsInitialized;
        mBinding.offlineState.stateLayout.setVisibility(showOffline ? View.VISIBLE : View.GONE);
        if (showOffline) {
            mBinding.contentLayout.setVisibility(View.GONE);
            mBinding.regionState.stateLayout.setVisibility(View.GONE);
        } else if (!Utils.isGuest() || ServerRegionManager.hasStoredRegion()) {
            showContent();
            setupTabs();
        } else {
            // 游客且未保存地区：显示地区提示页
            mBinding.contentLayout.setVisibility(View.GONE);
            mBinding.regionState.stateLayout.setVisibility(View.VISIBLE);
            // The location prompt starts only while this tab is visible. Otherwise
            // setUserVisibleHint starts it later.
            if (visibleToUser) {
                requestLocationIfNeeded();
            }
        }
    }

    /**
     * Keeps each tab's bean selection flag and icon view in step with the TabLayout, and moves the
     * pager when a tab is selected.
     */
    public final TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            View mCustomView = tab.getCustomView();
            if (null != mCustomView) {
                TabIconView view = (TabIconView) mCustomView;
                TabIconBean bean = (TabIconBean) tab.getTag();
                if (null != bean) {
                    boolean selected = true;
                    bean.setSelected(selected);
                    view.updateViews(bean);
                }
            }
            // Tab and page indices match, because both were added in the same order in setupTabs.
            mBinding.viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            super.onTabUnselected(tab);
            View mCustomView = tab.getCustomView();
            if (null != mCustomView) {
                TabIconView view = (TabIconView) mCustomView;
                TabIconBean bean = (TabIconBean) tab.getTag();
                if (null != bean) {
                    boolean selected = false;
                    bean.setSelected(selected);
                    view.updateViews(bean);
                }
            }
        }
    };

}

/*
 * Stores the community tab's views, including two included state sections as nested bindings. It
 * has no bind or inflate method, so whoever builds it must look each view up and pass them in
 * constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.velrero.blackmirror.views.MyViewPager;
import com.velrero.blackmirror.views.SearchView;

/** View binding of the community tab (layout community_fragment); CommunityFragment looks the views up. */
public final class CommunityFragmentBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout contentLayout;
    public final HomeStateBinding offlineState;
    public final HomeStateBinding regionState;
    public final ImageView actionIcon;
    public final SearchView searchView;
    public final TabLayout tabLayout;
    public final MyViewPager viewPager;

    /**
     * offlineState and regionState share a type and sit side by side, so swapping those two
     * arguments still compiles and silently exchanges the two states. Every other pair of
     * parameters differs in type, so the compiler catches a mix-up there.
     */
    public CommunityFragmentBinding(FrameLayout rootView, LinearLayout contentLayout, HomeStateBinding offlineState,
                                    HomeStateBinding regionState, ImageView actionIcon, SearchView searchView,
                                    TabLayout tabLayout, MyViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.offlineState = offlineState;
        this.regionState = regionState;
        this.actionIcon = actionIcon;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

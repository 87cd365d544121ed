/*
 * Shows two pages of users for one user in a tabbed pager: the users followed and the followers.
 * start4 packs the starting tab index and the user bean into the intent, and initArgs reads them
 * back. initWidget builds one BrewUserFollowListFragment per page, with followType 1 or 2, and
 * gives each a BrewUserFollowChangeListener tagged 0 or 1. Tab titles are kept in tabTitles and
 * served by the pager adapter, while the two static setters rewrite the text of tab 0 or tab 1
 * directly.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;
import app.databinding.BrewUserFollowListBinding;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.FragmentListPagerAdapter;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.fragment.data.BrewUserFollowListFragment;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.MyViewPager;

import java.util.ArrayList;

/**
 * "following"/"follower"列表页面
 */

public class BrewUserFollowListActivity extends BaseActivity<BrewUserFollowListBinding> {
    /**
     * The indexes match across both lists: position 0 is following and position 1 is followers,
     * the same indexes the static tab setters write to.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public BrewUserBean userBean;
    public int tabIndex;

    public FragmentListPagerAdapter pagerAdapter;

    public static void setFollowingTabTitle(BrewUserFollowListActivity outer) {
        String followingText = "" + outer.getString(R.string.following);
        // Needs the tabs created by setupWithViewPager in initWidget; calling this earlier finds
        // no tab at index 0.
        outer.viewBinding.tabLayout.getTabAt(0).setText(followingText);
    }

    public static void setFollowerTabTitle(BrewUserFollowListActivity outer) {
        String followerText = "" + outer.getString(R.string.follower);
        outer.viewBinding.tabLayout.getTabAt(1).setText(followerText);
    }

    /**
     * index selects the tab shown first: 0 for following, 1 for followers.
     */
    public static void start4(Context context, int index, BrewUserBean brewUserBean) {
        Intent intent = new Intent(context, BrewUserFollowListActivity.class);
        intent.putExtra("tabIndex", index);
        intent.putExtra("BrewUserBean", brewUserBean);
        context.startActivity(intent);
    }

    @Override
    public final ViewBinding getViewBinding() {
        // 手动绑定布局中的视图,缺少必需视图时抛出异常
        View view = LayoutInflater.from(this).inflate(2131558440, null, false);
        // id follows the view being checked, so the exception names the first one missing among
        // the back image, the tab layout and the pager.
        int id = 2131361928;
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, 2131361928);
        if (backImage != null) {
            id = 2131363383;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, 2131363383);
            if (tabLayout != null) {
                id = 2131363915;
                MyViewPager viewPager = (MyViewPager) ViewBindings.findChildViewById(view, 2131363915);
                if (viewPager != null) {
                    return new BrewUserFollowListBinding((LinearLayout) view, backImage, tabLayout, viewPager);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // getInt yields 0 when the key is absent, which opens the following tab; a missing bean
        // leaves userBean null, and both fragments then receive that null.
        tabIndex = bundle.getInt("tabIndex");
        userBean = (BrewUserBean) bundle.getSerializable("BrewUserBean");
        return super.initArgs(bundle);
    }

    @Override
    public final void initWidget() {
        ((BrewUserFollowListBinding) this.viewBinding).backImage.setOnClickListener(
                v -> finish()
        );
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions beyond the title list fall back to the default title, which covers the
                // moment between setting the adapter and adding the titles below.
                return (tabTitles != null && position < tabTitles.size()) ? tabTitles.get(position) : super.getPageTitle(position);
            }
        };
        this.viewBinding.viewPager.setAdapter(pagerAdapter);
        tabTitles.add(getString(R.string.following));
        tabTitles.add(getString(R.string.follower));

        fragments.clear();
        Bundle followingArgs = new Bundle();
        followingArgs.putInt("followType", 1);
        followingArgs.putSerializable("BrewUserBean", userBean);
        followingArgs.putSerializable("BrewUserBean", userBean);
        BrewUserFollowListFragment followingFragment = new BrewUserFollowListFragment();
        followingFragment.setArguments(followingArgs);
        followingFragment.followChangeListener = new BrewUserFollowChangeListener(this, 0);
        Bundle followerArgs = new Bundle();
        followerArgs.putInt("followType", 2);
        followerArgs.putSerializable("BrewUserBean", userBean);
        followerArgs.putSerializable("BrewUserBean", userBean);
        BrewUserFollowListFragment followerFragment = new BrewUserFollowListFragment();
        followerFragment.setArguments(followerArgs);
        followerFragment.followChangeListener = new BrewUserFollowChangeListener(this, 1);
        fragments.add(followingFragment);
        fragments.add(followerFragment);

        pagerAdapter.setList(fragments);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab labels
        // come from tabTitles.
        this.viewBinding.tabLayout.setupWithViewPager(this.viewBinding.viewPager);
        this.viewBinding.tabLayout.setTabIndicatorFullWidth(false);
        // The page is selected last, once the tabs exist, so the tab layout follows the pager to
        // the requested page.
        this.viewBinding.viewPager.setCurrentItem(tabIndex);

    }

}

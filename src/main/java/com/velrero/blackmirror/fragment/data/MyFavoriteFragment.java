/*
 * Hosts two item pages in a ViewPager behind a two-button tab bar, with a title and a shared count
 * that follow the selected tab. initView builds the pages, wires the tab clicks and then calls
 * updateTabs. Each page reports its total through a listener, and the total is stored in tabNums.
 * A total is shown only while its page's tab is selected. updateTabs and showTabNum both read
 * currentTab as the selection state.
 */
package com.velrero.blackmirror.fragment.data;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.MyFragmentPagerAdapter;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.databinding.FragmentMyFavoriteBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏和我的赞
 */
public class MyFavoriteFragment extends BaseViewBindingFragment<FragmentMyFavoriteBinding> {

    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Index 0 holds the page created with newInstance(false) and index 1 the page created with
     * true. The pager positions and currentTab use the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 0 means the left tab and 1 the right tab.
     */
    private int currentTab = 0;

    /**
     * Last non-empty total reported by each page, indexed like currentTab.
     */
    private CharSequence[] tabNums = new CharSequence[2];


    private void setupFragments(){
        // Clearing first keeps the list at exactly two pages if this runs again.
        fragments.clear();
        MyFravoriteItemFragment myFavoriteFragment = MyFravoriteItemFragment.newInstance(false);
        MyFravoriteItemFragment myLikesFragment = MyFravoriteItemFragment.newInstance(true);

        // Both pages share one count view, which shows the selected tab's total. An empty or null
        // size leaves the text as it was.
        myFavoriteFragment.setListener(size -> {
            if(!TextUtils.isEmpty(size)){
                tabNums[0] = size;
                showTabNum();
            }
        });
        myLikesFragment.setListener(size -> {
            if(!TextUtils.isEmpty(size)){
                tabNums[1] = size;
                showTabNum();
            }
        });

        fragments.add(myFavoriteFragment);
        fragments.add(myLikesFragment);
    }

    public static MyFavoriteFragment newInstance() {
        Bundle args = new Bundle();
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateTabs(){
        // Moves the pager, then sets the title and the selected states, then refreshes the count
        // for the new tab.
        binding.viewPager.setCurrentItem(currentTab);
        if(currentTab == 0){
            binding.tvFavoriteTitle.setText(R.string.mine_my_favorite);
            binding.tvFavoriteTabLeft.setSelected(true);
            binding.tvFavoriteTabRight.setSelected(false);
        }else{
            binding.tvFavoriteTitle.setText(R.string.mine_my_likes);
            binding.tvFavoriteTabLeft.setSelected(false);
            binding.tvFavoriteTabRight.setSelected(true);
        }
        showTabNum();
    }

    private void showTabNum(){
        // Any nonzero currentTab reads slot 1. If no page has filled the chosen slot yet, the
        // previous tab's count stays on screen.
        CharSequence size = tabNums[currentTab == 0 ? 0 : 1];
        if(!TextUtils.isEmpty(size)){
            binding.tvFavoriteNum.setText(size);
        }
    }


    @Override
    protected FragmentMyFavoriteBinding createBinding(LayoutInflater inflater) {
        return FragmentMyFavoriteBinding.inflate(inflater);
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        return super.parseArguments(bundle);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void initView() {
        super.initView();
        GradientDrawable drawable = DrawableUtils.createDrawable(Color.parseColor("#f1f1f2"),dpToPx(25.0F), dpToPx(13.0F));
        binding.llFavoriteTab.setBackground(drawable);

        binding.tvFavoriteTabLeft.setOnClickListener(v -> {
            // Tapping the tab that is already selected does nothing.
            if(currentTab == 0){
                return ;
            }
            currentTab = 0;
            updateTabs();
        });
        binding.tvFavoriteTabRight.setOnClickListener(v -> {
            if(currentTab == 1){
                return ;
            }
            currentTab = 1;
            updateTabs();
        });

        //viewPager
        setupFragments();
        // The pages must exist before the adapter receives them, which is why setupFragments runs
        // first.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        binding.viewPager.setAdapter(pagerAdapter);

        // Once the adapter is in place, applies the starting tab's pager position, title,
        // selection and count.
        updateTabs();
    }

}

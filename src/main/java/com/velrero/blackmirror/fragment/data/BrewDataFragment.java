/*
 * Hosts three child pages (own brew data, the data hall, favourites) in a view pager under a tab
 * strip of custom icon views, plus a search field that only opens the search screen. initView runs
 * the setup in a fixed order. It builds the pager and links it to the tab layout, then builds the
 * tab beans, and then refreshTabs replaces the linked tabs with custom ones. Selection state lives
 * in the shared TabIconBean objects, which the listener flips and pushes into each tab's view.
 * Selecting a tab also moves the pager to the same index.
 */
package com.velrero.blackmirror.fragment.data;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.MyFragmentPagerAdapter;
import com.velrero.blackmirror.common.TabSelectListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.TabIconBean;
import com.velrero.blackmirror.databinding.FragmentBrewDataBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;
import com.velrero.blackmirror.ui.SearchActivity;
import com.velrero.blackmirror.views.TabIconView;

import java.util.ArrayList;
import java.util.List;

public class BrewDataFragment extends BaseViewBindingFragment<FragmentBrewDataBinding> {

  private MyFragmentPagerAdapter pagerAdapter;

  /**
   * Index-aligned with selectedIconIds and tabTitles. initTabBeans loops up to tabTitles.length,
   * so each icon array needs at least that many entries.
   */
  private int[] normalIconIds = new int[] {
      R.drawable.ic_my_brewing_data,
      R.drawable.ic_find_good_coffee,
      R.drawable.ic_my_collection
  };

  private int[] selectedIconIds = new int[] {
      R.drawable.ic_my_brewing_data_selected,
      R.drawable.ic_find_good_coffee_selected,
      R.drawable.ic_my_collection_selected
  };

  private String[] tabTitles = new String[]{
      UIUtils.getString(R.string.tab_my_brew_data),
      UIUtils.getString(R.string.tab_brew_data_hall),
      UIUtils.getString(R.string.tab_my_favorite)
  };

  private List<Fragment> fragments = new ArrayList<>();

  private List<TabIconBean> tabBeans = new ArrayList<>();

  /**
   * One listener serves every tab and reads the TabIconBean stored as the tab's tag. A tab without
   * a tag or custom view still moves the pager when selected, but its view is not updated.
   */
  private TabSelectListener tabSelectedListener = new TabSelectListener() {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      super.onTabSelected(tab);
      if (tab.getCustomView() != null) {
        TabIconView tabIconView = (TabIconView) tab.getCustomView();
        TabIconBean bean = (TabIconBean) tab.getTag();
        if (bean != null) {
          bean.setSelected(true);
          tabIconView.updateViews(bean);
        }
      }
      binding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      super.onTabUnselected(tab);
      if (tab.getCustomView() != null) {
        TabIconView tabIconView = (TabIconView) tab.getCustomView();
        TabIconBean bean = (TabIconBean) tab.getTag();
        if (bean != null) {
          bean.setSelected(false);
          tabIconView.updateViews(bean);
        }
      }
    }
  };

  private void initViewPager() {
    fragments.add(MyBrewDataFragment.newInstance());
    fragments.add(BrewDataHallFragment.newInstance());
    fragments.add(MyFavoriteFragment.newInstance());

    // The child fragment manager makes the pages belong to this fragment rather than to the
    // activity.
    pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
    pagerAdapter.setFragments(fragments);
    binding.viewPager.setAdapter(pagerAdapter);
    // setupWithViewPager fills the tab layout from the adapter; refreshTabs later removes those
    // tabs and adds the custom ones.
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  private void refreshTabs() {
    // Removing before adding keeps a single registration if refreshTabs runs again. The listener
    // is also in place before any tab is added, so the tab added as selected fires onTabSelected
    // and moves the pager to its index.
    binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    binding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
    binding.tabLayout.removeAllTabs();
    for (TabIconBean tabBean: tabBeans) {
      TabIconView tabIconView = new TabIconView(getContext());
      tabIconView.updateViews(tabBean);
      TabLayout.Tab tab = binding.tabLayout.newTab();
      tab.setCustomView(tabIconView).setText(tabBean.getName()).setTag(tabBean);
      binding.tabLayout.addTab(tab, tabBean.isSelected());
    }
    binding.tabLayout.smoothScrollTo(0, 0);
  }

  private void initTabBeans() {
    tabBeans.clear();
    int length = tabTitles.length;
    for (int i = 0; i < length; i++) {
      TabIconBean b = new TabIconBean(normalIconIds[i], tabTitles[i]).setIconResIdHl(selectedIconIds[i]);
      // Only index 1, the data hall, starts selected, so the pager opens on that page once
      // refreshTabs adds the tabs.
      b.setSelected(i == 1);
      tabBeans.add(b);
    }
  }

  public static BrewDataFragment newInstance() {
    Bundle args = new Bundle();
    BrewDataFragment fragment = new BrewDataFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected FragmentBrewDataBinding createBinding(LayoutInflater inflater) {
    return FragmentBrewDataBinding.inflate(inflater);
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
    // Not focusable, so a tap reaches the click listener and opens SearchActivity instead of
    // starting text input.
    binding.searchView.getEtSearch().setFocusable(false);
    binding.searchView.getEtSearch().setOnClickListener(v -> startActivity(new android.content.Intent(getContext(), SearchActivity.class)));
    // The pager must be linked before refreshTabs clears and rebuilds the tabs, and the tab beans
    // must exist before refreshTabs reads them.
    initViewPager();
    initTabBeans();
    refreshTabs();
  }
}

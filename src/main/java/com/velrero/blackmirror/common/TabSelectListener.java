/*
 * No-op adapter for TabLayout selection events, letting subclasses override only the callbacks
 * they need.
 */
package com.velrero.blackmirror.common;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}

  @Override
  public void onTabSelected(TabLayout.Tab tab) {}

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}
}

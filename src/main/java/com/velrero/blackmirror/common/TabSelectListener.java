package com.velrero.blackmirror.common;

import com.google.android.material.tabs.e_2;
import com.google.android.material.tabs.h_2;

/**
 * Empty handlers for all three tab events; override only the ones needed.
 */
public class TabSelectListener implements e_2 {

  @Override
  public void onTabReselected(h_2 tab) {}

  @Override
  public void onTabSelected(h_2 tab) {}

  @Override
  public void onTabUnselected(h_2 tab) {}
}

/*
 * No-op implementation of TabLayout.OnTabSelectedListener, so a subclass overrides only the tab
 * callbacks it needs.
 */
package com.velrero.blackmirror.common;

import com.google.android.material.tabs.TabLayout;

public class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

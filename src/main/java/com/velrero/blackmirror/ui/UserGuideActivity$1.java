/*
 * Keeps the guide screen's page state in step with the ViewPager: each page selection stores the
 * position in currentPage and redraws the three indicators, and scroll callbacks are ignored.
 */
package com.velrero.blackmirror.ui;

import androidx.viewpager.widget.ViewPager;

class UserGuideActivity$1 implements ViewPager.OnPageChangeListener {
    final UserGuideActivity userGuideActivity;

    public UserGuideActivity$1(UserGuideActivity activity) {
        this.userGuideActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.userGuideActivity.currentPage = position;
        this.userGuideActivity.updateIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

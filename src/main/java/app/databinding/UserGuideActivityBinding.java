/*
 * Holds a pager and three indicator images of one layout, stored by the constructor exactly as
 * given with no checks. getRoot returns the RelativeLayout root as a View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of user_guide_activity: the three indicator dots and the guide pager.
 */
public final class UserGuideActivityBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView indicator1;

  public final ImageView indicator2;

  public final ImageView indicator3;

  public final ViewPager guideViewPager;

  /**
   * The three indicators and the pager are taken in this order; indicator arguments share a type,
   * so a swap still compiles.
   */
  public UserGuideActivityBinding(RelativeLayout rootView, ImageView indicator1,
      ImageView indicator2, ImageView indicator3, ViewPager guideViewPager) {
    this.rootView = rootView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.guideViewPager = guideViewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

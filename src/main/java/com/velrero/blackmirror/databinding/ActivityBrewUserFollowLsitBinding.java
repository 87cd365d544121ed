/*
 * Binds the activity_brew_user_follow_lsit layout, exposing its header, tab strip and pager next
 * to the root LinearLayout. Either inflate overload leads to bind, which resolves the three
 * children in order. It throws a NullPointerException naming the first absent one, so a returned
 * binding never holds a null field.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.MyViewPager;

public final class ActivityBrewUserFollowLsitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MyViewPager viewPager;

  private ActivityBrewUserFollowLsitBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderView headerView, @NonNull TabLayout tabLayout,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewUserFollowLsitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewUserFollowLsitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; a true attachToParent with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.activity_brew_user_follow_lsit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewUserFollowLsitBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if that view is missing
    String missingId;
    // Setting missingId before each lookup is what makes the break report the right view.
    missingId: {
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "viewPager";
      // If headerView and tabLayout are found but R.id.viewPager is not, the exception message
      // ends in "viewPager".
      MyViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only with all three children found; a non-LinearLayout root throws
      // ClassCastException at the cast.
      return new ActivityBrewUserFollowLsitBinding((LinearLayout) rootView, headerView, tabLayout,
          viewPager);
    }
    // The successful path returns inside the block, so this runs only after a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

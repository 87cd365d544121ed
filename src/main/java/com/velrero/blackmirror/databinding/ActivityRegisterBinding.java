/*
 * Gives typed access to the header, tab strip and pager in the activity_register layout. inflate
 * builds that layout and forwards its root to bind. bind looks up headerView, tabLayout and
 * view_pager by id and throws NullPointerException naming the first one it cannot find. Otherwise
 * it wraps the three views together with the LinearLayout root.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MyViewPager viewPager;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView,
      @NonNull TabLayout tabLayout, @NonNull MyViewPager viewPager) {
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below so that root stays the inflated layout rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.headerView;
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      missingId = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The XML id view_pager maps to the field viewPager; missingId holds the field name used in
      // the error text.
      id = R.id.view_pager;
      missingId = "viewPager";
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, headerView, tabLayout, viewPager);
    }
    // Only a break reaches here, and missingId then names the first absent view in header, tab,
    // pager order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

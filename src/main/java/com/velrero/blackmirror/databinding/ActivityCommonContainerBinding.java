/*
 * Binds the two child views of the activity_common_container layout, a FrameLayout and a
 * HeaderView, to final fields. inflate inflates the layout unattached, adds it to the parent only
 * if asked, and passes it to bind. bind looks up both ids in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velrero.blackmirror.views.HeaderView;

public final class ActivityCommonContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeaderView headerView;

  private ActivityCommonContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.container = container;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id and the headerView id are taken from the app's own R class by full name,
    // because the imported R is the support design library's.
    View root = inflater.inflate(com.velrero.blackmirror.R.layout.activity_common_container,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonContainerBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break leaves the block with it set.
    String missingId;
    missingId: {
      missingId = "container";
      // This id resolves through the imported support design R, not the app's R class.
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(com.velrero.blackmirror.R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityCommonContainerBinding((LinearLayout) rootView, container, headerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

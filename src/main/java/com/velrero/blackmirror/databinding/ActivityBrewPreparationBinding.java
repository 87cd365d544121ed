/*
 * Binds the activity_brew_preparation layout: its root LinearLayout plus eight child views, of
 * which five are TextViews. Inflation through either inflate overload ends in bind, the single
 * place where child views are resolved. bind checks each ID in field order and returns a binding
 * only once all eight exist. If any is absent it throws a NullPointerException carrying that
 * view's field name, so a caller never receives a binding with a null field.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.DeviceStateView;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityBrewPreparationBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeviceStateView deviceStateView;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvResetZero;

  @NonNull
  public final TextView tvStartBrew;

  @NonNull
  public final TextView tvStartBrewInfo0;

  @NonNull
  public final TextView tvStartBrewInfo1;

  private ActivityBrewPreparationBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceStateView deviceStateView, @NonNull GifView gifView,
      @NonNull HeaderView headerView, @NonNull TextView tvModify, @NonNull TextView tvResetZero,
      @NonNull TextView tvStartBrew, @NonNull TextView tvStartBrewInfo0,
      @NonNull TextView tvStartBrewInfo1) {
    this.rootView = rootView;
    this.deviceStateView = deviceStateView;
    this.gifView = gifView;
    this.headerView = headerView;
    this.tvModify = tvModify;
    this.tvResetZero = tvResetZero;
    this.tvStartBrew = tvStartBrew;
    this.tvStartBrewInfo0 = tvStartBrewInfo0;
    this.tvStartBrewInfo1 = tvStartBrewInfo1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewPreparationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that attach the view themselves, such as an activity passing getRoot to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewPreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards means the root is attached
    // at most once. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_brew_preparation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewPreparationBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if that view is missing
    String missingId;
    // The labelled block lets any failed lookup jump straight to the throw below with missingId
    // still naming the view it was checking.
    missingId: {
      missingId = "deviceStateView";
      DeviceStateView deviceStateView = rootView.findViewById(R.id.deviceStateView);
      if (deviceStateView == null) {
        break missingId;
      }

      missingId = "gifView";
      GifView gifView = rootView.findViewById(R.id.gifView);
      if (gifView == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "tvModify";
      // The typed local casts the result of findViewById, so a view of another class under this ID
      // throws ClassCastException here instead of taking the missing-view path.
      TextView tvModify = rootView.findViewById(R.id.tv_modify);
      if (tvModify == null) {
        break missingId;
      }

      missingId = "tvResetZero";
      TextView tvResetZero = rootView.findViewById(R.id.tv_reset_zero);
      if (tvResetZero == null) {
        break missingId;
      }

      missingId = "tvStartBrew";
      TextView tvStartBrew = rootView.findViewById(R.id.tv_start_brew);
      if (tvStartBrew == null) {
        break missingId;
      }

      missingId = "tvStartBrewInfo0";
      // For example, if deviceStateView through tvStartBrew are all found but
      // R.id.tv_start_brew_info_0 is not, the break leaves missingId as "tvStartBrewInfo0" and the
      // last lookup never runs.
      TextView tvStartBrewInfo0 = rootView.findViewById(R.id.tv_start_brew_info_0);
      if (tvStartBrewInfo0 == null) {
        break missingId;
      }

      missingId = "tvStartBrewInfo1";
      TextView tvStartBrewInfo1 = rootView.findViewById(R.id.tv_start_brew_info_1);
      if (tvStartBrewInfo1 == null) {
        break missingId;
      }

      // All eight views are non-null here, which is what lets the fields carry @NonNull.
      return new ActivityBrewPreparationBinding((LinearLayout) rootView, deviceStateView, gifView,
          headerView, tvModify, tvResetZero, tvStartBrew, tvStartBrewInfo0, tvStartBrewInfo1);
    }
    // Only reachable through a break; concat appends the field name recorded by the last
    // assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_brew_user_detail layout, where two children are included sub-layouts that get
 * their own binding objects instead of plain views. bind finds each included root by ID and passes
 * it to that sub-layout's bind. It stores the returned object, and it resolves the header and
 * three TextViews directly. Lookups run in field order and stop at the first absent ID, which is
 * reported by field name in a NullPointerException. Both inflate overloads funnel into bind, so an
 * inflated or existing view is resolved the same way.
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

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityBrewUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included layout, so its children are reached through this
   * object rather than as direct fields.
   */
  @NonNull
  public final IncludeBrewUserBinding brewUserLayout;

  @NonNull
  public final HeaderView headerView;

  /**
   * Also a nested binding, built from the view found under R.id.refreshRecyclerView.
   */
  @NonNull
  public final CommonRefreshRecyclerViewBinding refreshRecyclerView;

  @NonNull
  public final TextView tvFolloweeNum;

  @NonNull
  public final TextView tvFollowerNum;

  @NonNull
  public final TextView tvRecordNum;

  private ActivityBrewUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeBrewUserBinding brewUserLayout, @NonNull HeaderView headerView,
      @NonNull CommonRefreshRecyclerViewBinding refreshRecyclerView,
      @NonNull TextView tvFolloweeNum, @NonNull TextView tvFollowerNum,
      @NonNull TextView tvRecordNum) {
    this.rootView = rootView;
    this.brewUserLayout = brewUserLayout;
    this.headerView = headerView;
    this.refreshRecyclerView = refreshRecyclerView;
    this.tvFolloweeNum = tvFolloweeNum;
    this.tvFollowerNum = tvFollowerNum;
    this.tvRecordNum = tvRecordNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below instead of by the inflater, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_brew_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewUserDetailBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if that view is missing
    String missingId;
    missingId: {
      missingId = "brewUserLayout";
      // Typed as plain View because only the included layout's root is needed here; its own
      // children are resolved by IncludeBrewUserBinding.bind.
      View brewUserLayout = rootView.findViewById(R.id.brewUserLayout);
      if (brewUserLayout == null) {
        break missingId;
      }
      // Delegating here means anything thrown inside the nested bind leaves this method before
      // headerView and the later views are looked up.
      IncludeBrewUserBinding binding_brewUserLayout = IncludeBrewUserBinding.bind(brewUserLayout);

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "refreshRecyclerView";
      View refreshRecyclerView = rootView.findViewById(R.id.refreshRecyclerView);
      if (refreshRecyclerView == null) {
        break missingId;
      }
      // Same pattern as brewUserLayout: the null check covers only the included root, and the
      // nested bind handles its contents.
      CommonRefreshRecyclerViewBinding binding_refreshRecyclerView = CommonRefreshRecyclerViewBinding.bind(refreshRecyclerView);

      missingId = "tvFolloweeNum";
      TextView tvFolloweeNum = rootView.findViewById(R.id.tv_followee_num);
      if (tvFolloweeNum == null) {
        break missingId;
      }

      missingId = "tvFollowerNum";
      TextView tvFollowerNum = rootView.findViewById(R.id.tv_follower_num);
      if (tvFollowerNum == null) {
        break missingId;
      }

      missingId = "tvRecordNum";
      TextView tvRecordNum = rootView.findViewById(R.id.tv_record_num);
      if (tvRecordNum == null) {
        break missingId;
      }

      // Nested bindings are passed in place of views, and the root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityBrewUserDetailBinding((LinearLayout) rootView, binding_brewUserLayout,
          headerView, binding_refreshRecyclerView, tvFolloweeNum, tvFollowerNum, tvRecordNum);
    }
    // missingId reports the field name, for example "tvFollowerNum" when R.id.tv_follower_num is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated item_brew_user_list view tree, whose root is a LinearLayout, in an object
 * exposing five child views as final fields. Inflating through either inflate overload leads to
 * bind. bind can also be called directly on a view that is already inflated. Lookups run in field
 * order, and the first child not found aborts construction with a NullPointerException naming it.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class ItemBrewUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvFollowState;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSignature;

  /**
   * Private, so instances only come from bind, which passes nothing null.
   */
  private ItemBrewUserListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivUserAvatar, @NonNull TextView tvFollowState,
      @NonNull TextView tvUserName, @NonNull TextView tvUserSignature) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivUserAvatar = ivUserAvatar;
    this.tvFollowState = tvFollowState;
    this.tvUserName = tvUserName;
    this.tvUserSignature = tvUserSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; the root gets no layout params derived from a parent.
   */
  @NonNull
  public static ItemBrewUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrewUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. A given parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_brew_user_list, parent, false);
    // Manual attach; this step requires that parent is non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrewUserListBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    String missingId;
    // A failed lookup breaks here with missingId already set to that field's name. If both
    // tv_follow_state and tv_user_name were absent, only "tvFollowState" is reported, because it
    // is checked first.
    missingId: {
      missingId = "ivArrowRight";
      ImageView ivArrowRight = rootView.findViewById(R.id.iv_arrow_right);
      if (ivArrowRight == null) {
        break missingId;
      }

      missingId = "ivUserAvatar";
      ImageView ivUserAvatar = rootView.findViewById(R.id.iv_user_avatar);
      if (ivUserAvatar == null) {
        break missingId;
      }

      missingId = "tvFollowState";
      TextView tvFollowState = rootView.findViewById(R.id.tv_follow_state);
      if (tvFollowState == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserSignature";
      TextView tvUserSignature = rootView.findViewById(R.id.tv_user_signature);
      if (tvUserSignature == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new ItemBrewUserListBinding((LinearLayout) rootView, ivArrowRight, ivUserAvatar,
          tvFollowState, tvUserName, tvUserSignature);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the include_brew_user layout: a LinearLayout root holding two images and
 * three text views. Both inflate overloads end in bind. bind can also be used on a tree inflated
 * elsewhere, as long as its root is a LinearLayout and all five IDs are found under it.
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

public final class IncludeBrewUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvFollowState;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSignature;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private IncludeBrewUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivUserAvatar, @NonNull TextView tvFollowState,
      @NonNull TextView tvUserName, @NonNull TextView tvUserSignature) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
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

  @NonNull
  public static IncludeBrewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the binding wrap the new root; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.include_brew_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IncludeBrewUserBinding.bind(root);
  }

  @NonNull
  public static IncludeBrewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached.
    return IncludeBrewUserBinding.inflate(inflater, null, false);
  }

  /**
   * Lookups run in the order ivEdit, ivUserAvatar, tvFollowState, tvUserName, tvUserSignature.
   * Each search covers rootView and all its descendants, and if an ID appears more than once, the
   * first view found in the traversal is used.
   */
  @NonNull
  public static IncludeBrewUserBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "ivEdit";
      ImageView ivEdit = rootView.findViewById(R.id.ivEdit);
      if (ivEdit == null) {
        break missingId;
      }

      missingId = "ivUserAvatar";
      ImageView ivUserAvatar = rootView.findViewById(R.id.ivUserAvatar);
      if (ivUserAvatar == null) {
        break missingId;
      }

      missingId = "tvFollowState";
      TextView tvFollowState = rootView.findViewById(R.id.tvFollowState);
      if (tvFollowState == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tvUserName);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserSignature";
      TextView tvUserSignature = rootView.findViewById(R.id.tvUserSignature);
      if (tvUserSignature == null) {
        break missingId;
      }

      return new IncludeBrewUserBinding((LinearLayout) rootView, ivEdit, ivUserAvatar,
          tvFollowState, tvUserName, tvUserSignature);
    }
    // missingId holds the name of the lookup that just failed; a full pass returns before reaching
    // this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the four child views of the item_brew_user_grid layout, whose root is a FrameLayout, to
 * final typed fields. Either inflate overload inflates the layout and passes the result to bind.
 * bind checks every child and constructs the binding only when all four exist.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class ItemBrewUserGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvFollowerNum;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSignature;

  /**
   * Private; only bind creates instances, after confirming that each view passed in is non-null.
   */
  private ItemBrewUserGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvFollowerNum, @NonNull TextView tvUserName,
      @NonNull TextView tvUserSignature) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.tvFollowerNum = tvFollowerNum;
    this.tvUserName = tvUserName;
    this.tvUserSignature = tvUserSignature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrewUserGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrewUserGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is this layout's root, not the parent. Attachment, if
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_brew_user_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrewUserGridBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    String missingId;
    // missingId is set before each lookup, so a null result breaks to the throw carrying that
    // field's name. With an empty tv_follower_num, for example, the error names "tvFollowerNum".
    missingId: {
      missingId = "ivUserAvatar";
      ImageView ivUserAvatar = rootView.findViewById(R.id.iv_user_avatar);
      if (ivUserAvatar == null) {
        break missingId;
      }

      missingId = "tvFollowerNum";
      TextView tvFollowerNum = rootView.findViewById(R.id.tv_follower_num);
      if (tvFollowerNum == null) {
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

      // A root that is not a FrameLayout makes this cast throw ClassCastException even when all
      // children were found.
      return new ItemBrewUserGridBinding((FrameLayout) rootView, ivUserAvatar, tvFollowerNum,
          tvUserName, tvUserSignature);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_share_item_grid layout: its root LinearLayout plus an icon
 * ImageView and a title TextView. inflate builds the tree and delegates to bind, which either
 * returns a binding with both children found or throws naming the missing one.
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

public final class ItemShareItemGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final TextView tvShareTitle;

  private ItemShareItemGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShareIcon,
      @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivShareIcon = ivShareIcon;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so the returned view is the inflated
    // root and not the parent. The LinearLayout cast in bind needs that.
    View root = inflater.inflate(R.layout.item_share_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareItemGridBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "ivShareIcon";
      ImageView ivShareIcon = rootView.findViewById(R.id.iv_share_icon);
      if (ivShareIcon == null) {
        break missingId;
      }

      missingId = "tvShareTitle";
      TextView tvShareTitle = rootView.findViewById(R.id.tv_share_title);
      if (tvShareTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout, even when both
      // children were found.
      return new ItemShareItemGridBinding((LinearLayout) rootView, ivShareIcon, tvShareTitle);
    }
    // If ivShareIcon is absent, the lookup for tvShareTitle never runs, so only the first missing
    // name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

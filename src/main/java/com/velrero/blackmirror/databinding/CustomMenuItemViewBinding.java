/*
 * Binds a menu-row layout, exposing an icon, name and value text views, an arrow image, a
 * container frame and a divider as typed, non-null fields. inflate creates the view tree and hands
 * its root to bind. bind resolves the six children in a fixed order and throws a
 * NullPointerException with the name of the first one it cannot find.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class CustomMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flMenuContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvMenuValue;

  private CustomMenuItemViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FrameLayout flMenuContainer, @NonNull ImageView ivArrow,
      @NonNull ImageView ivMenuIcon, @NonNull TextView tvMenuName, @NonNull TextView tvMenuValue) {
    this.rootView = rootView;
    this.divider = divider;
    this.flMenuContainer = flMenuContainer;
    this.ivArrow = ivArrow;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuName = tvMenuName;
    this.tvMenuValue = tvMenuValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMenuItemViewBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step records the field name before its lookup. For example, if fl_menu_container is
    // absent, divider is found first and the throw reports flMenuContainer.
    missingId: {
      missingId = "divider";
      // Stored as a plain View, so any view type carrying the divider id passes this lookup and no
      // narrower type is assumed.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "flMenuContainer";
      FrameLayout flMenuContainer = rootView.findViewById(R.id.fl_menu_container);
      if (flMenuContainer == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingId = "ivMenuIcon";
      ImageView ivMenuIcon = rootView.findViewById(R.id.iv_menu_icon);
      if (ivMenuIcon == null) {
        break missingId;
      }

      missingId = "tvMenuName";
      TextView tvMenuName = rootView.findViewById(R.id.tv_menu_name);
      if (tvMenuName == null) {
        break missingId;
      }

      missingId = "tvMenuValue";
      TextView tvMenuValue = rootView.findViewById(R.id.tv_menu_value);
      if (tvMenuValue == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CustomMenuItemViewBinding((LinearLayout) rootView, divider, flMenuContainer,
          ivArrow, ivMenuIcon, tvMenuName, tvMenuValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the include_brew_data layout, a LinearLayout holding a label text view and a value text
 * view, to two final fields. Inflation and binding follow one path: inflate creates the tree
 * detached, optionally adds it to the parent, then bind finds both text views and throws if either
 * is missing.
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

/**
 * LayoutBinding for {@code include_brew_data}
 */
public final class IncludeBrewDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBrewDataLabel;

  @NonNull
  public final TextView tvBrewDataValue;

  private IncludeBrewDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBrewDataLabel, @NonNull TextView tvBrewDataValue) {
    this.rootView = rootView;
    this.tvBrewDataLabel = tvBrewDataLabel;
    this.tvBrewDataValue = tvBrewDataValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBrewDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBrewDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached whatever attachToParent says; parent, if given, only informs layout
    // parameters.
    View root = inflater.inflate(R.layout.include_brew_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBrewDataBinding bind(@NonNull View rootView) {
    int id;
    // The label is checked before the value, so when both are missing the message names
    // tv_brew_data_label.
    missingId: {
      id = R.id.tv_brew_data_label;
      TextView tvBrewDataLabel = rootView.findViewById(R.id.tv_brew_data_label);
      if (tvBrewDataLabel == null) {
        break missingId;
      }

      id = R.id.tv_brew_data_value;
      TextView tvBrewDataValue = rootView.findViewById(R.id.tv_brew_data_value);
      if (tvBrewDataValue == null) {
        break missingId;
      }

      // The root itself is not searched for by ID; it is only cast, so it must be a LinearLayout.
      return new IncludeBrewDataBinding((LinearLayout) rootView, tvBrewDataLabel, tvBrewDataValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

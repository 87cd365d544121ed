/*
 * Binds the label_icon_item_view layout, giving typed fields for its root LinearLayout, an icon
 * ImageView, a nested LinearLayout and two TextViews. inflate produces the tree, and bind checks
 * the four children in order. bind either throws with the first missing name or returns the filled
 * binding.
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

public final class LabelIconItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLabelIcon;

  /**
   * Looked up by R.id.root_layout and kept apart from rootView. The two refer to the same object
   * only if the layout puts that ID on its top element.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvLabelValue;

  private LabelIconItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLabelIcon,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvLabelName,
      @NonNull TextView tvLabelValue) {
    this.rootView = rootView;
    this.ivLabelIcon = ivLabelIcon;
    this.rootLayout = rootLayout;
    this.tvLabelName = tvLabelName;
    this.tvLabelValue = tvLabelValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelIconItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelIconItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. The third argument stays false so that the
    // inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.label_icon_item_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelIconItemViewBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "ivLabelIcon";
      ImageView ivLabelIcon = rootView.findViewById(R.id.iv_label_icon);
      if (ivLabelIcon == null) {
        break missingId;
      }

      missingId = "rootLayout";
      LinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "tvLabelName";
      TextView tvLabelName = rootView.findViewById(R.id.tv_label_name);
      if (tvLabelName == null) {
        break missingId;
      }

      missingId = "tvLabelValue";
      TextView tvLabelValue = rootView.findViewById(R.id.tv_label_value);
      if (tvLabelValue == null) {
        break missingId;
      }

      return new LabelIconItemViewBinding((LinearLayout) rootView, ivLabelIcon, rootLayout,
          tvLabelName, tvLabelValue);
    }
    // Every break lands here with missingId holding the name set just before the failed lookup,
    // for example rootLayout when R.id.root_layout is not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

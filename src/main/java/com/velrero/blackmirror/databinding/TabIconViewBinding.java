/*
 * Binds the tab_icon_view layout, exposing its root LinearLayout, an icon ImageView, a plain View
 * and a name TextView. Both inflate overloads end in bind. bind resolves the three children in
 * order and throws naming the first that is absent.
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

public final class TabIconViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed only as View, so bind accepts any view class under R.id.seg_line without a cast failure.
   */
  @NonNull
  public final View segLine;

  @NonNull
  public final TextView tvName;

  private TabIconViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull View segLine, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.segLine = segLine;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so a caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated root rather than the parent. The optional
    // attach happens next.
    View root = inflater.inflate(R.layout.tab_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabIconViewBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "ivIcon";
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      missingId = "segLine";
      View segLine = rootView.findViewById(R.id.seg_line);
      if (segLine == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      return new TabIconViewBinding((LinearLayout) rootView, ivIcon, segLine, tvName);
    }
    // For example, if iv_icon is found but seg_line is not, the message names segLine and tv_name
    // is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

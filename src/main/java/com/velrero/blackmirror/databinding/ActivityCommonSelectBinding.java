/*
 * Binds the header, a LabelsView and two TextViews of the activity_common_select layout to final
 * fields. The inflate overloads inflate the layout without attaching it, add it to the parent only
 * on request, and delegate to bind. bind looks the four views up in field order and builds the
 * binding only if none of them is null.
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

import com.donkingliang.labels.LabelsView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityCommonSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final TextView tvAddItem;

  @NonNull
  public final TextView tvSelectDesc;

  private ActivityCommonSelectBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderView headerView, @NonNull LabelsView labelsView, @NonNull TextView tvAddItem,
      @NonNull TextView tvSelectDesc) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.labelsView = labelsView;
    this.tvAddItem = tvAddItem;
    this.tvSelectDesc = tvSelectDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when there is a parent, so the parent supplies layout params only and
    // the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_common_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSelectBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break leaves the block with it set.
    String missingId;
    missingId: {
      missingId = "headerView";
      // The resource id is header_view, but the error text says headerView, because messages use
      // the field name; when this lookup fails, search the layout for header_view.
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      missingId = "labelsView";
      LabelsView labelsView = rootView.findViewById(R.id.labelsView);
      if (labelsView == null) {
        break missingId;
      }

      missingId = "tvAddItem";
      TextView tvAddItem = rootView.findViewById(R.id.tvAddItem);
      if (tvAddItem == null) {
        break missingId;
      }

      missingId = "tvSelectDesc";
      TextView tvSelectDesc = rootView.findViewById(R.id.tvSelectDesc);
      if (tvSelectDesc == null) {
        break missingId;
      }

      // All four views are non-null at this point, and the cast requires a LinearLayout root.
      return new ActivityCommonSelectBinding((LinearLayout) rootView, headerView, labelsView,
          tvAddItem, tvSelectDesc);
    }
    // Reached only through a break, and names the first view in field order that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

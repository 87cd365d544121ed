/*
 * Holds typed references into include_search_result_view: a title, a view-all row with an arrow, a
 * divider and a RecyclerView, all under a LinearLayout root. inflate produces the tree, and bind
 * resolves the five children once, throwing with the first missing name. Callers then set up the
 * list and the row through the fields, with no further lookups.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class IncludeSearchResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type carrying the divider ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlViewAll;

  @NonNull
  public final TextView tvTitle;

  private IncludeSearchResultViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivArrowRight, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlViewAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrowRight = ivArrowRight;
    this.recyclerView = recyclerView;
    this.rlViewAll = rlViewAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching, when asked for, happens with
    // addView after inflation.
    View root = inflater.inflate(R.layout.include_search_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IncludeSearchResultViewBinding.bind(root);
  }

  @NonNull
  public static IncludeSearchResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment.
    return IncludeSearchResultViewBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchResultViewBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "ivArrowRight";
      // findViewById is generic, so the result is cast to the local's type. A view of another type
      // under this ID throws ClassCastException here rather than giving null.
      ImageView ivArrowRight = rootView.findViewById(R.id.ivArrowRight);
      if (ivArrowRight == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "rlViewAll";
      RelativeLayout rlViewAll = rootView.findViewById(R.id.rlViewAll);
      if (rlViewAll == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast still requires a LinearLayout root.
      return new IncludeSearchResultViewBinding((LinearLayout) rootView, divider, ivArrowRight,
          recyclerView, rlViewAll, tvTitle);
    }
    // For example, with no recyclerView the message reads "Missing required view with ID:
    // recyclerView", and rlViewAll and tvTitle are not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

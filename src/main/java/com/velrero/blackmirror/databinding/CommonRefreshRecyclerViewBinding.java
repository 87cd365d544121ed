/*
 * Binds the refreshable list layout: a RecyclerView, a QRefreshLayout and a no-data text view
 * under a FrameLayout root. Creation runs through inflate into bind, or through bind alone for an
 * existing tree. bind checks the three children in order and throws a NullPointerException naming
 * the first absent one, so a built instance has no null field.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

public final class CommonRefreshRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoData;

  private CommonRefreshRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull QRefreshLayout refreshLayout,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below, never by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.common_refresh_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshRecyclerViewBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId holds the field name of the lookup in progress, so a missing refresh layout breaks
    // out with "refreshLayout".
    missingId: {
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      // Unlike the other ids used here, this resource id is in camelCase. Renaming it in the
      // layout must keep R.id.refreshLayout in step.
      QRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "tvNoData";
      TextView tvNoData = rootView.findViewById(R.id.tv_no_data);
      if (tvNoData == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new CommonRefreshRecyclerViewBinding((FrameLayout) rootView, recyclerView,
          refreshLayout, tvNoData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

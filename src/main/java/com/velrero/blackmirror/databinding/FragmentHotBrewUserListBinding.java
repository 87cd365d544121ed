/*
 * Inflates or wraps fragment_hot_brew_user_list, a FrameLayout root with a single
 * refresh_recycler_view child. bind turns that child into a nested
 * CommonRefreshRecyclerViewBinding stored in the public field. If the child is not found, bind
 * throws a NullPointerException that names "refreshRecyclerView".
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrero.blackmirror.R;

public final class FragmentHotBrewUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonRefreshRecyclerViewBinding refreshRecyclerView;

  private FragmentHotBrewUserListBinding(@NonNull FrameLayout rootView,
      @NonNull CommonRefreshRecyclerViewBinding refreshRecyclerView) {
    this.rootView = rootView;
    this.refreshRecyclerView = refreshRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotBrewUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotBrewUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The parent only resolves the root's layout params, and
    // addView below attaches it, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_hot_brew_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotBrewUserListBinding bind(@NonNull View rootView) {
    // The view's name is recorded before its lookup so a missing one can be reported.
    View refreshRecyclerView;
    String missingId;
    missingId: {
      missingId = "refreshRecyclerView";
      // Only the nested binding built from this view is kept, so the raw View is not stored as a
      // field.
      refreshRecyclerView = rootView.findViewById(R.id.refresh_recycler_view);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      CommonRefreshRecyclerViewBinding binding_refreshRecyclerView = CommonRefreshRecyclerViewBinding.bind(refreshRecyclerView);

      // The cast assumes a FrameLayout root and throws a ClassCastException for any other root
      // type.
      return new FragmentHotBrewUserListBinding((FrameLayout) rootView, binding_refreshRecyclerView
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the logout confirmation layout: a LinearLayout root with cancel and
 * logout TextViews. The inflate overloads inflate the layout and end in bind, which checks both
 * children before building the holder.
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

public final class ViewUserLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLogout;

  private ViewUserLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first, so bind always sees the layout root itself rather than the parent
    // it may be added to.
    View root = inflater.inflate(R.layout.view_user_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserLogoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // A missing view jumps past the return to the throw below, carrying the field name in
    // missingId.
    missingId: {
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }

      TextView tvLogout = rootView.findViewById(R.id.tv_logout);
      if (tvLogout == null) {
        missingId = "tvLogout";
        break missingId;
      }

      // The root is cast unchecked, so the layout must keep a LinearLayout at its top.
      return new ViewUserLogoutBinding((LinearLayout) rootView, tvCancel, tvLogout);
    }
    // With tv_cancel absent the lookup for tv_logout is never tried and the message ends with
    // tvCancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

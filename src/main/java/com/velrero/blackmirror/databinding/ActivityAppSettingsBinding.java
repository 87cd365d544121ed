/*
 * Gives typed access to the views of the activity_app_settings layout. Both inflate overloads end
 * in bind, which finds each required child by ID in a fixed order (header, name, update, version)
 * and stores them in final fields of a new instance. The root is cast to LinearLayout, so the
 * layout's top element must be one. A missing child makes bind throw, naming the first absent ID.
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
import com.velrero.blackmirror.views.HeaderView;

/**
 * LayoutBinding for {@code activity_app_settings}
 */
public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppUpdate;

  @NonNull
  public final TextView tvAppVersion;

  private ActivityAppSettingsBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView,
      @NonNull TextView tvAppName, @NonNull TextView tvAppUpdate, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.tvAppName = tvAppName;
    this.tvAppUpdate = tvAppUpdate;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so a non-null parent only supplies layout parameters; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_update;
      TextView tvAppUpdate = rootView.findViewById(R.id.tv_app_update);
      if (tvAppUpdate == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(R.id.tv_app_version);
      if (tvAppVersion == null) {
        break missingId;
      }

      return new ActivityAppSettingsBinding((LinearLayout) rootView, headerView, tvAppName,
          tvAppUpdate, tvAppVersion);
    }
    // getResourceName turns the int ID back into its resource name, so a missing tv_app_version
    // gives a message ending in id/tv_app_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_firmware_recovery layout to typed fields: a container frame, a header, an
 * image and three text views. inflate always builds the view tree detached, optionally adds it to
 * the given parent, then hands it to bind. bind looks up the six children in declaration order,
 * returning a new instance only when every one is found; otherwise it throws for the first missing
 * ID. The root must be a LinearLayout for the cast to succeed.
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
import com.velrero.blackmirror.views.HeaderView;

/**
 * LayoutBinding for {@code activity_firmware_recovery}
 */
public final class ActivityFirmwareRecoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved by an ID from the design support library's R class rather than the app's own, unlike
   * every other view here.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivFirmwareRecovery;

  @NonNull
  public final TextView tvFirmwareRecoveryInfo;

  @NonNull
  public final TextView tvRecovery;

  @NonNull
  public final TextView tvTryRecovery;

  private ActivityFirmwareRecoveryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull HeaderView headerView,
      @NonNull ImageView ivFirmwareRecovery, @NonNull TextView tvFirmwareRecoveryInfo,
      @NonNull TextView tvRecovery, @NonNull TextView tvTryRecovery) {
    this.rootView = rootView;
    this.container = container;
    this.headerView = headerView;
    this.ivFirmwareRecovery = ivFirmwareRecovery;
    this.tvFirmwareRecoveryInfo = tvFirmwareRecoveryInfo;
    this.tvRecovery = tvRecovery;
    this.tvTryRecovery = tvTryRecovery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent without
    // adding it; adding happens only through the explicit branch below.
    View root = inflater.inflate(R.layout.activity_firmware_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block is the only way to reach the throw; a fully successful pass
    // returns from inside it.
    missingId: {
      id = android.support.design.R.id.container;
      FrameLayout container = rootView.findViewById(android.support.design.R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_firmware_recovery;
      ImageView ivFirmwareRecovery = rootView.findViewById(R.id.iv_firmware_recovery);
      if (ivFirmwareRecovery == null) {
        break missingId;
      }

      id = R.id.tv_firmware_recovery_info;
      TextView tvFirmwareRecoveryInfo = rootView.findViewById(R.id.tv_firmware_recovery_info);
      if (tvFirmwareRecoveryInfo == null) {
        break missingId;
      }

      id = R.id.tv_recovery;
      TextView tvRecovery = rootView.findViewById(R.id.tv_recovery);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.tv_try_recovery;
      TextView tvTryRecovery = rootView.findViewById(R.id.tv_try_recovery);
      if (tvTryRecovery == null) {
        break missingId;
      }

      return new ActivityFirmwareRecoveryBinding((LinearLayout) rootView, container, headerView,
          ivFirmwareRecovery, tvFirmwareRecoveryInfo, tvRecovery, tvTryRecovery);
    }
    // Because id was updated just before each lookup, a missing tv_recovery, for example, yields a
    // message ending in id/tv_recovery after container, header and image were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

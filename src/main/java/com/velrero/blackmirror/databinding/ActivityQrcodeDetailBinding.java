/*
 * Wraps the activity_qrcode_detail layout, whose header, framed image pair and save text view are
 * exposed as final fields. Callers either inflate the layout or pass an existing root to bind;
 * both paths converge on bind, which checks all five children before constructing the binding.
 * Nothing is cached between calls, so each bind repeats every lookup on the given tree.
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
 * LayoutBinding for {@code activity_qrcode_detail}
 */
public final class ActivityQrcodeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flQrcode;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivQrcodeBase;

  @NonNull
  public final TextView tvSaveQrode;

  private ActivityQrcodeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flQrcode, @NonNull HeaderView headerView, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivQrcodeBase, @NonNull TextView tvSaveQrode) {
    this.rootView = rootView;
    this.flQrcode = flQrcode;
    this.headerView = headerView;
    this.ivQrcode = ivQrcode;
    this.ivQrcodeBase = ivQrcodeBase;
    this.tvSaveQrode = tvSaveQrode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag here is fixed; attachToParent is honoured separately, and the caller
    // must pass a non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.activity_qrcode_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so on a break it identifies the failing
    // view, e.g. iv_qrcode_base when only the base image is absent.
    missingId: {
      id = R.id.fl_qrcode;
      FrameLayout flQrcode = rootView.findViewById(R.id.fl_qrcode);
      if (flQrcode == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(R.id.iv_qrcode);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode_base;
      ImageView ivQrcodeBase = rootView.findViewById(R.id.iv_qrcode_base);
      if (ivQrcodeBase == null) {
        break missingId;
      }

      id = R.id.tv_save_qrode;
      TextView tvSaveQrode = rootView.findViewById(R.id.tv_save_qrode);
      if (tvSaveQrode == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast fails with ClassCastException
      // instead of the missing-view error if the root is not a LinearLayout.
      return new ActivityQrcodeDetailBinding((LinearLayout) rootView, flQrcode, headerView,
          ivQrcode, ivQrcodeBase, tvSaveQrode);
    }
    // Converts the failing int ID back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

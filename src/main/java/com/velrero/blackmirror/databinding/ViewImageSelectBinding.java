/*
 * Holds typed references to the image-choice layout: a LinearLayout root with camera, gallery and
 * cancel TextViews. Both inflate overloads inflate the layout and pass its root to bind, which can
 * also be called on a root inflated elsewhere.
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

public final class ViewImageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGallery;

  private ViewImageSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCamera,
      @NonNull TextView tvCancel, @NonNull TextView tvGallery) {
    this.rootView = rootView;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvGallery = tvGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching happens separately
    // just below, and only on request.
    View root = inflater.inflate(R.layout.view_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // The lookups run in the order camera, cancel, gallery, so when several views are absent the
    // error names the first of them.
    missingId: {
      TextView tvCamera = rootView.findViewById(R.id.tv_camera);
      if (tvCamera == null) {
        missingId = "tvCamera";
        break missingId;
      }

      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }

      TextView tvGallery = rootView.findViewById(R.id.tv_gallery);
      if (tvGallery == null) {
        missingId = "tvGallery";
        break missingId;
      }

      // A non-LinearLayout root would fail this cast rather than reach the constructor.
      return new ViewImageSelectBinding((LinearLayout) rootView, tvCamera, tvCancel, tvGallery);
    }
    // Reached only through a break, for example with tv_gallery missing the message ends with
    // tvGallery.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to four indicator ImageViews and an XBanner from a FrameLayout-rooted
 * layout. Both inflate overloads end in bind. bind looks the five views up by ID in order and
 * throws NullPointerException naming the first absent one, instead of returning a partly filled
 * holder.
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

import com.stx.xhb.xbanner.XBanner;

public final class ActivityUserGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIndicator0;

  @NonNull
  public final ImageView ivIndicator1;

  @NonNull
  public final ImageView ivIndicator2;

  @NonNull
  public final ImageView ivIndicator3;

  @NonNull
  public final XBanner xbanner;

  private ActivityUserGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIndicator0,
      @NonNull ImageView ivIndicator1, @NonNull ImageView ivIndicator2,
      @NonNull ImageView ivIndicator3, @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.ivIndicator0 = ivIndicator0;
    this.ivIndicator1 = ivIndicator1;
    this.ivIndicator2 = ivIndicator2;
    this.ivIndicator3 = ivIndicator3;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater returns the layout root itself. The optional attach happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131492918, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the first missing view can be reported.
    String missingId;
    // A failed lookup breaks out of this block to the throw, so the constructor only ever receives
    // non-null views.
    missingId: {
      missingId = "ivIndicator0";
      ImageView ivIndicator0 = rootView.findViewById(2131296451);
      if (ivIndicator0 == null) {
        break missingId;
      }

      missingId = "ivIndicator1";
      ImageView ivIndicator1 = rootView.findViewById(2131296452);
      if (ivIndicator1 == null) {
        break missingId;
      }

      missingId = "ivIndicator2";
      ImageView ivIndicator2 = rootView.findViewById(2131296453);
      if (ivIndicator2 == null) {
        break missingId;
      }

      missingId = "ivIndicator3";
      ImageView ivIndicator3 = rootView.findViewById(2131296454);
      if (ivIndicator3 == null) {
        break missingId;
      }

      missingId = "xbanner";
      XBanner xbanner = rootView.findViewById(2131296864);
      if (xbanner == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if bind is given a root of another type.
      return new ActivityUserGuideBinding((FrameLayout) rootView, ivIndicator0, ivIndicator1,
          ivIndicator2, ivIndicator3, xbanner);
    }
    // If ivIndicator2 and xbanner are both missing, missingId still holds "ivIndicator2" at the
    // break, so that is the name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the loading_view layout, exposing its root LinearLayout, a message TextView and a progress
 * ImageView. Creation goes through inflate or directly through bind. bind either finds both
 * children or throws naming the first one missing.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final ImageView loadingProgress;

  private LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingMessage,
      @NonNull ImageView loadingProgress) {
    this.rootView = rootView;
    this.loadingMessage = loadingMessage;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the returned view the inflated root, which bind
      // casts to LinearLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a missing one is reported by name.
    String missingId;
    missingId: {
      // Order matters only for the message: with both children absent, loadingMessage is the name
      // reported.
      missingId = "loadingMessage";
      TextView loadingMessage = rootView.findViewById(R.id.loading_message);
      if (loadingMessage == null) {
        break missingId;
      }

      missingId = "loadingProgress";
      ImageView loadingProgress = rootView.findViewById(R.id.loading_progress);
      if (loadingProgress == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the NullPointerException below.
      return new LoadingViewBinding((LinearLayout) rootView, loadingMessage, loadingProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

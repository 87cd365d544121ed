/*
 * Binds the rating_bar layout, whose top element is itself a RatingBar, and exposes it both as the
 * root and as the ratingBar field. bind needs no labeled block because only one view is looked up.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.velrero.blackmirror.R;

public final class RatingBarBinding implements ViewBinding {
  @NonNull
  private final RatingBar rootView;

  @NonNull
  public final RatingBar ratingBar;

  private RatingBarBinding(@NonNull RatingBar rootView, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public RatingBar getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBarBinding bind(@NonNull View rootView) {
    // RatingBar is not a ViewGroup, so findViewById returns rootView itself when its ID is
    // R.id.ratingBar and null otherwise. After a successful bind, both fields hold the same view.
    RatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
    if (ratingBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ratingBar"));
    }

    return new RatingBarBinding((RatingBar) rootView, ratingBar);
  }
}

/*
 * Binds the seekbar_indicator layout, whose single element is a TextView exposed both as the root
 * and as isbProgress.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class SeekbarIndicatorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView isbProgress;

  private SeekbarIndicatorBinding(@NonNull TextView rootView, @NonNull TextView isbProgress) {
    this.rootView = rootView;
    this.isbProgress = isbProgress;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seekbar_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarIndicatorBinding bind(@NonNull View rootView) {
    // A TextView has no children, so this finds rootView itself when it carries R.id.isb_progress
    // and null otherwise. After bind succeeds, both fields refer to one view.
    TextView isbProgress = rootView.findViewById(R.id.isb_progress);
    if (isbProgress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("isbProgress"));
    }

    // The cast happens after the lookup, so a root of another type with a matching descendant
    // still throws ClassCastException here.
    return new SeekbarIndicatorBinding((TextView) rootView, isbProgress);
  }
}

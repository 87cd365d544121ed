/*
 * Wraps the grinding_scale_view layout, whose root must be a LinearLayout, and gives typed
 * references to four of its child views. inflate builds the view tree and passes it to bind. bind
 * looks each required child up once and fails fast with the name of the first one missing. Callers
 * then read the fields instead of repeating findViewById.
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
import com.velrero.blackmirror.views.RulerView;
import com.warkiz.widget.IndicatorSeekBar;

public final class GrindingScaleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView tvThick;

  @NonNull
  public final TextView tvThin;

  private GrindingScaleViewBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull RulerView rulerView,
      @NonNull TextView tvThick, @NonNull TextView tvThin) {
    this.rootView = rootView;
    this.indicatorSeekBar = indicatorSeekBar;
    this.rulerView = rulerView;
    this.tvThick = tvThick;
    this.tvThin = tvThin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrindingScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params made for that parent, but attaching is
    // done by hand below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.grinding_scale_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return GrindingScaleViewBinding.bind(root);
  }

  @NonNull
  public static GrindingScaleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no parent-made layout params and stays detached until the
    // caller adds it.
    return GrindingScaleViewBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static GrindingScaleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "indicatorSeekBar";
      IndicatorSeekBar indicatorSeekBar = rootView.findViewById(R.id.indicator_seek_bar);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      missingId = "rulerView";
      RulerView rulerView = rootView.findViewById(R.id.rulerView);
      if (rulerView == null) {
        break missingId;
      }

      missingId = "tvThick";
      TextView tvThick = rootView.findViewById(R.id.tvThick);
      if (tvThick == null) {
        break missingId;
      }

      missingId = "tvThin";
      TextView tvThin = rootView.findViewById(R.id.tvThin);
      if (tvThin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all four
      // children are found.
      return new GrindingScaleViewBinding((LinearLayout) rootView, indicatorSeekBar, rulerView,
          tvThick, tvThin);
    }
    // Reached only through a break. For example, with no rulerView the message ends in
    // "rulerView", and tvThick and tvThin are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

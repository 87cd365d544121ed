/*
 * Connects the brew countdown screen's layout to typed fields for its header, a square container
 * and three text views. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind finds each required child by ID in a fixed order and builds the binding, or throws
 * a NullPointerException naming the first child that is absent. Callers then use the public fields
 * for the children and getRoot for the whole tree.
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
import com.velrero.blackmirror.views.SquareLayout;

public final class ActivityBrewCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SquareLayout squareLayout;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvStartBrewInfo2;

  @NonNull
  public final TextView tvTimeCountdown;

  private ActivityBrewCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderView headerView, @NonNull SquareLayout squareLayout,
      @NonNull TextView tvSkip, @NonNull TextView tvStartBrewInfo2,
      @NonNull TextView tvTimeCountdown) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.squareLayout = squareLayout;
    this.tvSkip = tvSkip;
    this.tvStartBrewInfo2 = tvStartBrewInfo2;
    this.tvTimeCountdown = tvTimeCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is the layout's own root, which is what
    // bind expects. The parent only supplies layout parameters and is attached afterwards when
    // requested, so it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_brew_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewCountdownBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception
    String missingId;
    // Lookups run in declaration order and stop at the first failure. If header_view and
    // square_layout exist but tv_skip does not, missingId is "tvSkip" when the block is left. The
    // later views are then never searched, so only that one name appears in the message.
    missingId: {
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      missingId = "squareLayout";
      SquareLayout squareLayout = rootView.findViewById(R.id.square_layout);
      if (squareLayout == null) {
        break missingId;
      }

      missingId = "tvSkip";
      TextView tvSkip = rootView.findViewById(R.id.tv_skip);
      if (tvSkip == null) {
        break missingId;
      }

      missingId = "tvStartBrewInfo2";
      TextView tvStartBrewInfo2 = rootView.findViewById(R.id.tv_start_brew_info_2);
      if (tvStartBrewInfo2 == null) {
        break missingId;
      }

      missingId = "tvTimeCountdown";
      TextView tvTimeCountdown = rootView.findViewById(R.id.tv_time_countdown);
      if (tvTimeCountdown == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout for this cast to succeed.
      return new ActivityBrewCountdownBinding((LinearLayout) rootView, headerView, squareLayout,
          tvSkip, tvStartBrewInfo2, tvTimeCountdown);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_brew_guide layout in one object that holds its root LinearLayout and six
 * child views. Both inflate overloads inflate the layout and pass the result to bind. Callers that
 * already hold the view can call bind directly. bind looks up every child by ID and builds a
 * binding only when all six are found; otherwise it throws a NullPointerException naming the first
 * missing one. The fields are final and set once in the private constructor, so a binding always
 * refers to the same views.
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

import com.cunoraz.gifview.library.GifView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.DeviceStateView;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityBrewGuideBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it typed as LinearLayout rather than as the plain
   * View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeviceStateView deviceStateView;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvBrewGuideDesc;

  @NonNull
  public final TextView tvBrewGuideInfo;

  @NonNull
  public final TextView tvNextStep;

  private ActivityBrewGuideBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceStateView deviceStateView, @NonNull GifView gifView,
      @NonNull HeaderView headerView, @NonNull TextView tvBrewGuideDesc,
      @NonNull TextView tvBrewGuideInfo, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.deviceStateView = deviceStateView;
    this.gifView = gifView;
    this.headerView = headerView;
    this.tvBrewGuideDesc = tvBrewGuideDesc;
    this.tvBrewGuideInfo = tvBrewGuideInfo;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets LayoutInflater build layout params for the root, while false keeps the
    // inflater from attaching it; attaching happens below instead. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_brew_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewGuideBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if that view is missing
    String missingId;
    // Each step sets missingId before its lookup, so a break leaves it naming the view that
    // failed; the lookups run in field order, so only the first missing view is reported.
    missingId: {
      missingId = "deviceStateView";
      DeviceStateView deviceStateView = rootView.findViewById(R.id.deviceStateView);
      if (deviceStateView == null) {
        break missingId;
      }

      missingId = "gifView";
      GifView gifView = rootView.findViewById(R.id.gifView);
      if (gifView == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "tvBrewGuideDesc";
      // If R.id.tv_brew_guide_desc is absent, the message is "Missing required view with ID:
      // tvBrewGuideDesc", which is the field name rather than the resource name.
      TextView tvBrewGuideDesc = rootView.findViewById(R.id.tv_brew_guide_desc);
      if (tvBrewGuideDesc == null) {
        break missingId;
      }

      missingId = "tvBrewGuideInfo";
      TextView tvBrewGuideInfo = rootView.findViewById(R.id.tv_brew_guide_info);
      if (tvBrewGuideInfo == null) {
        break missingId;
      }

      missingId = "tvNextStep";
      TextView tvNextStep = rootView.findViewById(R.id.tv_next_step);
      if (tvNextStep == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityBrewGuideBinding((LinearLayout) rootView, deviceStateView, gifView,
          headerView, tvBrewGuideDesc, tvBrewGuideInfo, tvNextStep);
    }
    // Runs only after a break, since the successful path returns inside the labelled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

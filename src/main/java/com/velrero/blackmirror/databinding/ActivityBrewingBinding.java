/*
 * Binds the activity_brewing layout, which holds eleven child views: a parameters view, device
 * state view, header, line chart and seven TextViews. Both inflate overloads inflate the layout
 * and then hand it to bind, which is also the entry point for an existing view. bind resolves each
 * child in field order and stops at the first absent ID with a NullPointerException naming that
 * field. Only a fully resolved set of views reaches the private constructor, which stores them in
 * final fields that never change afterwards.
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
import com.velrero.blackmirror.views.BrewParametersView;
import com.velrero.blackmirror.views.DeviceStateView;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.linechart.DynamicLineChartView;

public final class ActivityBrewingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; all eleven child fields are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrewParametersView brewParametersView;

  @NonNull
  public final DeviceStateView deviceStateView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final DynamicLineChartView lineChartView;

  @NonNull
  public final TextView tvExtractionTime;

  @NonNull
  public final TextView tvExtractionTimeValue;

  @NonNull
  public final TextView tvExtractionWeight;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvWaterWeight;

  @NonNull
  public final TextView tvWeightVelocityCurve;

  private ActivityBrewingBinding(@NonNull LinearLayout rootView,
      @NonNull BrewParametersView brewParametersView, @NonNull DeviceStateView deviceStateView,
      @NonNull HeaderView headerView, @NonNull DynamicLineChartView lineChartView,
      @NonNull TextView tvExtractionTime, @NonNull TextView tvExtractionTimeValue,
      @NonNull TextView tvExtractionWeight, @NonNull TextView tvFinish, @NonNull TextView tvRestart,
      @NonNull TextView tvWaterWeight, @NonNull TextView tvWeightVelocityCurve) {
    this.rootView = rootView;
    this.brewParametersView = brewParametersView;
    this.deviceStateView = deviceStateView;
    this.headerView = headerView;
    this.lineChartView = lineChartView;
    this.tvExtractionTime = tvExtractionTime;
    this.tvExtractionTimeValue = tvExtractionTimeValue;
    this.tvExtractionWeight = tvExtractionWeight;
    this.tvFinish = tvFinish;
    this.tvRestart = tvRestart;
    this.tvWaterWeight = tvWaterWeight;
    this.tvWeightVelocityCurve = tvWeightVelocityCurve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes a null parent, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can derive layout params, and attachment is left to
    // the addView call below. Callers passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_brewing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewingBinding bind(@NonNull View rootView) {
    // Field name of the view being looked up, reported if that view is missing
    String missingId;
    // The label lets any of the eleven checks leave early; missingId always holds the field name
    // of the lookup that was in progress.
    missingId: {
      missingId = "brewParametersView";
      // Assigning to a typed local casts the found view, so a view of another class under this ID
      // throws ClassCastException rather than reaching the null check.
      BrewParametersView brewParametersView = rootView.findViewById(R.id.brewParametersView);
      if (brewParametersView == null) {
        break missingId;
      }

      missingId = "deviceStateView";
      DeviceStateView deviceStateView = rootView.findViewById(R.id.deviceStateView);
      if (deviceStateView == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "lineChartView";
      DynamicLineChartView lineChartView = rootView.findViewById(R.id.lineChartView);
      if (lineChartView == null) {
        break missingId;
      }

      missingId = "tvExtractionTime";
      TextView tvExtractionTime = rootView.findViewById(R.id.tvExtractionTime);
      if (tvExtractionTime == null) {
        break missingId;
      }

      missingId = "tvExtractionTimeValue";
      TextView tvExtractionTimeValue = rootView.findViewById(R.id.tvExtractionTimeValue);
      if (tvExtractionTimeValue == null) {
        break missingId;
      }

      missingId = "tvExtractionWeight";
      TextView tvExtractionWeight = rootView.findViewById(R.id.tvExtractionWeight);
      if (tvExtractionWeight == null) {
        break missingId;
      }

      missingId = "tvFinish";
      // Here the resource IDs match the field names. If every view up to tvExtractionWeight is
      // found but R.id.tvFinish is not, the break leaves missingId as "tvFinish" and the three
      // later lookups are skipped.
      TextView tvFinish = rootView.findViewById(R.id.tvFinish);
      if (tvFinish == null) {
        break missingId;
      }

      missingId = "tvRestart";
      TextView tvRestart = rootView.findViewById(R.id.tvRestart);
      if (tvRestart == null) {
        break missingId;
      }

      missingId = "tvWaterWeight";
      TextView tvWaterWeight = rootView.findViewById(R.id.tvWaterWeight);
      if (tvWaterWeight == null) {
        break missingId;
      }

      missingId = "tvWeightVelocityCurve";
      TextView tvWeightVelocityCurve = rootView.findViewById(R.id.tvWeightVelocityCurve);
      if (tvWeightVelocityCurve == null) {
        break missingId;
      }

      // All eleven lookups returned non-null by this point, which backs the @NonNull fields. The
      // cast requires the layout root to be a LinearLayout.
      return new ActivityBrewingBinding((LinearLayout) rootView, brewParametersView, deviceStateView,
          headerView, lineChartView, tvExtractionTime, tvExtractionTimeValue, tvExtractionWeight,
          tvFinish, tvRestart, tvWaterWeight, tvWeightVelocityCurve);
    }
    // Runs only after a break; the message names the first missing field, as in "Missing required
    // view with ID: tvRestart".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

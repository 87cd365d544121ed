/*
 * Binds the views of the activity_brewing_replay layout to typed fields, so callers reach them
 * without their own findViewById calls. Both inflate overloads end in the three-argument one,
 * which inflates the layout and hands its root to bind. bind looks up thirteen child views by id,
 * in field order, and calls the private constructor only when all of them are found. If any lookup
 * returns null, bind throws a NullPointerException naming the first missing view, so a binding
 * never holds a null field.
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

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * view tree it was built from.
 */
public final class ActivityBrewingReplayBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind has already cast the bound view to LinearLayout
   * before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found under the id of the same name, and none is null once a
   * binding exists.
   */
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
  public final TextView tvReplayExtractionWeight;

  @NonNull
  public final TextView tvReplayWaterWeight;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvWaterWeight;

  @NonNull
  public final TextView tvWeightVelocityCurve;

  /**
   * Private, so only bind creates instances, and only after checking every argument for null.
   */
  private ActivityBrewingReplayBinding(@NonNull LinearLayout rootView,
      @NonNull BrewParametersView brewParametersView, @NonNull DeviceStateView deviceStateView,
      @NonNull HeaderView headerView, @NonNull DynamicLineChartView lineChartView,
      @NonNull TextView tvExtractionTime, @NonNull TextView tvExtractionTimeValue,
      @NonNull TextView tvExtractionWeight, @NonNull TextView tvFinish,
      @NonNull TextView tvReplayExtractionWeight, @NonNull TextView tvReplayWaterWeight,
      @NonNull TextView tvRestart, @NonNull TextView tvWaterWeight,
      @NonNull TextView tvWeightVelocityCurve) {
    this.rootView = rootView;
    this.brewParametersView = brewParametersView;
    this.deviceStateView = deviceStateView;
    this.headerView = headerView;
    this.lineChartView = lineChartView;
    this.tvExtractionTime = tvExtractionTime;
    this.tvExtractionTimeValue = tvExtractionTimeValue;
    this.tvExtractionWeight = tvExtractionWeight;
    this.tvFinish = tvFinish;
    this.tvReplayExtractionWeight = tvReplayExtractionWeight;
    this.tvReplayWaterWeight = tvReplayWaterWeight;
    this.tvRestart = tvRestart;
    this.tvWaterWeight = tvWaterWeight;
    this.tvWeightVelocityCurve = tvWeightVelocityCurve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root has no container to build layout params from and nothing is
   * attached, so the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityBrewingReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewingReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent; a
    // non-null parent then only supplies layout params.
    View root = inflater.inflate(R.layout.activity_brewing_replay, parent, false);
    // Passing true for attachToParent needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewingReplayBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break leaves the block with it set.
    String missingId;
    // The label shares the variable's name, which Java allows because labels have their own
    // namespace; every break lands on the throw after the block.
    missingId: {
      missingId = "brewParametersView";
      // findViewById searches rootView and its descendants. The result type is inferred from the
      // variable, so a view of another class under this id throws ClassCastException instead of
      // returning null.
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
      TextView tvFinish = rootView.findViewById(R.id.tvFinish);
      if (tvFinish == null) {
        break missingId;
      }

      missingId = "tvReplayExtractionWeight";
      TextView tvReplayExtractionWeight = rootView.findViewById(R.id.tvReplayExtractionWeight);
      if (tvReplayExtractionWeight == null) {
        break missingId;
      }

      missingId = "tvReplayWaterWeight";
      TextView tvReplayWaterWeight = rootView.findViewById(R.id.tvReplayWaterWeight);
      if (tvReplayWaterWeight == null) {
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

      return new ActivityBrewingReplayBinding((LinearLayout) rootView, brewParametersView,
          deviceStateView, headerView, lineChartView, tvExtractionTime, tvExtractionTimeValue,
          tvExtractionWeight, tvFinish, tvReplayExtractionWeight, tvReplayWaterWeight, tvRestart,
          tvWaterWeight, tvWeightVelocityCurve);
    }
    // For example, a layout that lacks both tvFinish and tvRestart reports only tvFinish, because
    // lookups run in field order and stop at the first null. When bind is called from inflate,
    // this throw comes after the view was inflated and possibly attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

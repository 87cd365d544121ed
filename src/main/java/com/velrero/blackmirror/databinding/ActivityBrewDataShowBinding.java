/*
 * Holds typed references to the views of the activity_brew_data_show layout, so callers read
 * fields instead of searching by ID. Creation runs one way: inflate builds the tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required ID under that root and, only when all are found, calls the private constructor, which
 * stores them in final fields. A missing ID ends binding with a NullPointerException naming the
 * field, and the root must be a LinearLayout. Once built, the object holds no other state, and
 * getRoot returns the view it was bound to.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.LabelIconItemView;
import com.velrero.blackmirror.views.linechart.LineChartView;

/**
 * The ViewBinding contract is met by getRoot. All other views are public final fields set once by
 * the constructor, so a binding instance never changes which views it points to.
 */
public final class ActivityBrewDataShowBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot. bind fills it by casting the
   * view it was given to LinearLayout, so a layout whose top element is another type fails at that
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * After rootView the fields follow the alphabetical order of their names. The constructor
   * parameters and the argument list in bind use that same order, so keep all three in step when
   * adding or removing a view.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Unlike the other fields this is a binding object, not a view. bind finds the view with ID
   * brew_user_layout and passes it to IncludeBrewUserBinding.bind, so the included layout's views
   * are reached through this field's own members.
   */
  @NonNull
  public final IncludeBrewUserBinding brewUserLayout;

  /**
   * Typed as HeaderView. findViewById infers its return type from the assignment, so an element of
   * another class under header_view fails with a ClassCastException in bind rather than with the
   * missing-view error.
   */
  @NonNull
  public final HeaderView headerView;

  /**
   * The two image views are found by iv_action_left and iv_action_right. No listener is attached
   * here, so any click handling must be set up by the caller after binding.
   */
  @NonNull
  public final ImageView ivActionLeft;

  @NonNull
  public final ImageView ivActionRight;

  /**
   * There are eight LabelIconItemView fields, from liivDuration to liivWaterWeight, each bound to
   * its own liiv_ ID. The binding only stores the references, so the caller sets their content.
   */
  @NonNull
  public final LabelIconItemView liivDuration;

  @NonNull
  public final LabelIconItemView liivExtractionWeight;

  @NonNull
  public final LabelIconItemView liivGranularity;

  @NonNull
  public final LabelIconItemView liivPowderLiquidRatio;

  @NonNull
  public final LabelIconItemView liivPowderWaterRatio;

  @NonNull
  public final LabelIconItemView liivPowderWeight;

  @NonNull
  public final LabelIconItemView liivTemp;

  @NonNull
  public final LabelIconItemView liivWaterWeight;

  /**
   * The ll fields are LinearLayout containers. Holding them as fields lets a caller act on a
   * container as a whole, for example its visibility, separately from the TextView fields.
   */
  @NonNull
  public final LinearLayout llAverageCoffeeExtractionVelocity;

  @NonNull
  public final LinearLayout llAverageWaterInjectionVelocity;

  @NonNull
  public final LinearLayout llBakingDate;

  @NonNull
  public final LinearLayout llBraisedTime;

  @NonNull
  public final LinearLayout llDataNameTime;

  @NonNull
  public final LinearLayout llFilterGlass;

  @NonNull
  public final LinearLayout llFilterPaper;

  @NonNull
  public final LinearLayout llGrinder;

  @NonNull
  public final LinearLayout llPowderState;

  @NonNull
  public final LinearLayout llRoastLevel;

  @NonNull
  public final LinearLayout llServingTemperature;

  @NonNull
  public final LinearLayout llVelocityCurve;

  @NonNull
  public final LinearLayout llWaterDesc;

  @NonNull
  public final LinearLayout llWeightCurve;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The RatingBar is stored as found, and reading or setting its rating is left to the caller.
   */
  @NonNull
  public final RatingBar ratingBar;

  /**
   * Two RelativeLayout containers, found by rl_data_params_left and rl_data_params_right, are
   * stored like the LinearLayout ones.
   */
  @NonNull
  public final RelativeLayout rlDataParamsLeft;

  @NonNull
  public final RelativeLayout rlDataParamsRight;

  @NonNull
  public final TextView tvAverageCoffeeExtractionVelocity;

  @NonNull
  public final TextView tvAverageWaterInjectionVelocity;

  /**
   * Several rows come as label and value TextView pairs, such as tvBakingDateLabel and
   * tvBakingDateValue, each with its own ll container. Both halves of every pair are required IDs.
   */
  @NonNull
  public final TextView tvBakingDateLabel;

  @NonNull
  public final TextView tvBakingDateValue;

  @NonNull
  public final TextView tvBraisedTime;

  @NonNull
  public final TextView tvCoffeeBean;

  @NonNull
  public final TextView tvCoffeeExtractionVelocity;

  @NonNull
  public final TextView tvDataDesc;

  @NonNull
  public final TextView tvDataName;

  @NonNull
  public final TextView tvDataTime;

  @NonNull
  public final TextView tvExtractionWeight;

  @NonNull
  public final TextView tvFilterGlassLabel;

  @NonNull
  public final TextView tvFilterGlassValue;

  @NonNull
  public final TextView tvFilterPaperLabel;

  @NonNull
  public final TextView tvFilterPaperValue;

  @NonNull
  public final TextView tvFlavor;

  @NonNull
  public final TextView tvGrinderLabel;

  @NonNull
  public final TextView tvGrinderValue;

  @NonNull
  public final TextView tvOtherData;

  @NonNull
  public final TextView tvOtherDesc;

  @NonNull
  public final TextView tvPowderStateLabel;

  @NonNull
  public final TextView tvPowderStateValue;

  @NonNull
  public final TextView tvRatingInfo;

  @NonNull
  public final TextView tvRoastLevelLabel;

  @NonNull
  public final TextView tvRoastLevelValue;

  @NonNull
  public final TextView tvServingTemperatureLabel;

  @NonNull
  public final TextView tvServingTemperatureValue;

  @NonNull
  public final TextView tvVelocityCurve;

  @NonNull
  public final TextView tvVelocityTime;

  @NonNull
  public final TextView tvWaterDescLabel;

  @NonNull
  public final TextView tvWaterDescValue;

  @NonNull
  public final TextView tvWaterInjectionVelocity;

  @NonNull
  public final TextView tvWaterWeight;

  @NonNull
  public final TextView tvWeightCurve;

  @NonNull
  public final TextView tvWeightTime;

  /**
   * The two LineChartView fields are found by velocityLineChartView and weightLineChartView. The
   * binding only holds them, so supplying chart data is up to the caller.
   */
  @NonNull
  public final LineChartView velocityLineChartView;

  @NonNull
  public final LineChartView weightLineChartView;

  /**
   * Private, so the only way in is bind, which passes only views it found non-null. There are no
   * null checks here, since the annotations only mark intent. All 69 parameters are positional and
   * many share a type, so a swapped pair of TextView arguments would compile yet point fields at
   * the wrong views.
   */
  private ActivityBrewDataShowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull IncludeBrewUserBinding brewUserLayout,
      @NonNull HeaderView headerView, @NonNull ImageView ivActionLeft,
      @NonNull ImageView ivActionRight, @NonNull LabelIconItemView liivDuration,
      @NonNull LabelIconItemView liivExtractionWeight, @NonNull LabelIconItemView liivGranularity,
      @NonNull LabelIconItemView liivPowderLiquidRatio,
      @NonNull LabelIconItemView liivPowderWaterRatio,
      @NonNull LabelIconItemView liivPowderWeight, @NonNull LabelIconItemView liivTemp,
      @NonNull LabelIconItemView liivWaterWeight,
      @NonNull LinearLayout llAverageCoffeeExtractionVelocity,
      @NonNull LinearLayout llAverageWaterInjectionVelocity, @NonNull LinearLayout llBakingDate,
      @NonNull LinearLayout llBraisedTime, @NonNull LinearLayout llDataNameTime,
      @NonNull LinearLayout llFilterGlass, @NonNull LinearLayout llFilterPaper,
      @NonNull LinearLayout llGrinder, @NonNull LinearLayout llPowderState,
      @NonNull LinearLayout llRoastLevel, @NonNull LinearLayout llServingTemperature,
      @NonNull LinearLayout llVelocityCurve, @NonNull LinearLayout llWaterDesc,
      @NonNull LinearLayout llWeightCurve, @NonNull NestedScrollView nestedScrollView,
      @NonNull RatingBar ratingBar, @NonNull RelativeLayout rlDataParamsLeft,
      @NonNull RelativeLayout rlDataParamsRight,
      @NonNull TextView tvAverageCoffeeExtractionVelocity,
      @NonNull TextView tvAverageWaterInjectionVelocity, @NonNull TextView tvBakingDateLabel,
      @NonNull TextView tvBakingDateValue, @NonNull TextView tvBraisedTime,
      @NonNull TextView tvCoffeeBean, @NonNull TextView tvCoffeeExtractionVelocity,
      @NonNull TextView tvDataDesc, @NonNull TextView tvDataName, @NonNull TextView tvDataTime,
      @NonNull TextView tvExtractionWeight, @NonNull TextView tvFilterGlassLabel,
      @NonNull TextView tvFilterGlassValue, @NonNull TextView tvFilterPaperLabel,
      @NonNull TextView tvFilterPaperValue, @NonNull TextView tvFlavor,
      @NonNull TextView tvGrinderLabel, @NonNull TextView tvGrinderValue,
      @NonNull TextView tvOtherData, @NonNull TextView tvOtherDesc,
      @NonNull TextView tvPowderStateLabel, @NonNull TextView tvPowderStateValue,
      @NonNull TextView tvRatingInfo, @NonNull TextView tvRoastLevelLabel,
      @NonNull TextView tvRoastLevelValue, @NonNull TextView tvServingTemperatureLabel,
      @NonNull TextView tvServingTemperatureValue, @NonNull TextView tvVelocityCurve,
      @NonNull TextView tvVelocityTime, @NonNull TextView tvWaterDescLabel,
      @NonNull TextView tvWaterDescValue, @NonNull TextView tvWaterInjectionVelocity,
      @NonNull TextView tvWaterWeight, @NonNull TextView tvWeightCurve,
      @NonNull TextView tvWeightTime, @NonNull LineChartView velocityLineChartView,
      @NonNull LineChartView weightLineChartView) {
    // Plain assignments only. No view is configured here, so building the binding has no visible
    // effect on the tree.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.brewUserLayout = brewUserLayout;
    this.headerView = headerView;
    this.ivActionLeft = ivActionLeft;
    this.ivActionRight = ivActionRight;
    this.liivDuration = liivDuration;
    this.liivExtractionWeight = liivExtractionWeight;
    this.liivGranularity = liivGranularity;
    this.liivPowderLiquidRatio = liivPowderLiquidRatio;
    this.liivPowderWaterRatio = liivPowderWaterRatio;
    this.liivPowderWeight = liivPowderWeight;
    this.liivTemp = liivTemp;
    this.liivWaterWeight = liivWaterWeight;
    this.llAverageCoffeeExtractionVelocity = llAverageCoffeeExtractionVelocity;
    this.llAverageWaterInjectionVelocity = llAverageWaterInjectionVelocity;
    this.llBakingDate = llBakingDate;
    this.llBraisedTime = llBraisedTime;
    this.llDataNameTime = llDataNameTime;
    this.llFilterGlass = llFilterGlass;
    this.llFilterPaper = llFilterPaper;
    this.llGrinder = llGrinder;
    this.llPowderState = llPowderState;
    this.llRoastLevel = llRoastLevel;
    this.llServingTemperature = llServingTemperature;
    this.llVelocityCurve = llVelocityCurve;
    this.llWaterDesc = llWaterDesc;
    this.llWeightCurve = llWeightCurve;
    this.nestedScrollView = nestedScrollView;
    this.ratingBar = ratingBar;
    this.rlDataParamsLeft = rlDataParamsLeft;
    this.rlDataParamsRight = rlDataParamsRight;
    this.tvAverageCoffeeExtractionVelocity = tvAverageCoffeeExtractionVelocity;
    this.tvAverageWaterInjectionVelocity = tvAverageWaterInjectionVelocity;
    this.tvBakingDateLabel = tvBakingDateLabel;
    this.tvBakingDateValue = tvBakingDateValue;
    this.tvBraisedTime = tvBraisedTime;
    this.tvCoffeeBean = tvCoffeeBean;
    this.tvCoffeeExtractionVelocity = tvCoffeeExtractionVelocity;
    this.tvDataDesc = tvDataDesc;
    this.tvDataName = tvDataName;
    this.tvDataTime = tvDataTime;
    this.tvExtractionWeight = tvExtractionWeight;
    this.tvFilterGlassLabel = tvFilterGlassLabel;
    this.tvFilterGlassValue = tvFilterGlassValue;
    this.tvFilterPaperLabel = tvFilterPaperLabel;
    this.tvFilterPaperValue = tvFilterPaperValue;
    this.tvFlavor = tvFlavor;
    this.tvGrinderLabel = tvGrinderLabel;
    this.tvGrinderValue = tvGrinderValue;
    this.tvOtherData = tvOtherData;
    this.tvOtherDesc = tvOtherDesc;
    this.tvPowderStateLabel = tvPowderStateLabel;
    this.tvPowderStateValue = tvPowderStateValue;
    this.tvRatingInfo = tvRatingInfo;
    this.tvRoastLevelLabel = tvRoastLevelLabel;
    this.tvRoastLevelValue = tvRoastLevelValue;
    this.tvServingTemperatureLabel = tvServingTemperatureLabel;
    this.tvServingTemperatureValue = tvServingTemperatureValue;
    this.tvVelocityCurve = tvVelocityCurve;
    this.tvVelocityTime = tvVelocityTime;
    this.tvWaterDescLabel = tvWaterDescLabel;
    this.tvWaterDescValue = tvWaterDescValue;
    this.tvWaterInjectionVelocity = tvWaterInjectionVelocity;
    this.tvWaterWeight = tvWaterWeight;
    this.tvWeightCurve = tvWeightCurve;
    this.tvWeightTime = tvWeightTime;
    this.velocityLineChartView = velocityLineChartView;
    this.weightLineChartView = weightLineChartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the same object on every call. Through inflate this
    // is the freshly inflated top view, and when attachToParent was true it is already a child of
    // that parent.
    return rootView;
  }

  @NonNull
  public static ActivityBrewDataShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. LayoutInflater then drops the layout_ attributes of the root
    // element, since there is no parent to build layout params from, and the tree is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_brew_data_show and binds it. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityBrewDataShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. With false, LayoutInflater
    // returns the layout's own root rather than parent, and that root is what bind must receive. A
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_brew_data_show, parent, false);
    // Attaching happens here rather than in the inflater, so the returned view stays the layout's
    // top view. For example, inflate(inflater, container, true) adds root to container and then
    // binds root, not container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already built tree, and rootView should be the layout's top view. Lookups search
   * rootView and its descendants, so passing an ancestor would still find the IDs. The cast would
   * then apply to that ancestor: getRoot would return it, or the cast fails if it is not a
   * LinearLayout.
   */
  @NonNull
  public static ActivityBrewDataShowBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs; that name is reported if it is missing.
    String missingId;
    // A labeled block: each failed lookup breaks out to the throw below, and the block's last
    // statement returns the binding, so the throw runs only after a break. Lookups run in field
    // order and stop at the first missing ID, so later IDs go unchecked.
    missingId: {
      // missingId is set before each findViewById, so at a break it holds exactly the field name
      // of the lookup that failed. For example, an absent bottom_layout yields the message Missing
      // required view with ID: bottomLayout.
      missingId = "bottomLayout";
      LinearLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      // Looked up as a plain View, because the concrete binding type comes from
      // IncludeBrewUserBinding.
      missingId = "brewUserLayout";
      View brewUserLayout = rootView.findViewById(R.id.brew_user_layout);
      if (brewUserLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a non-null view. missingId
      // is not passed to it, so anything it reports comes from IncludeBrewUserBinding itself.
      IncludeBrewUserBinding binding_brewUserLayout = IncludeBrewUserBinding.bind(brewUserLayout);

      // From here each view repeats the same three steps: record the field name, look up the ID,
      // and break if the result is null.
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      missingId = "ivActionLeft";
      ImageView ivActionLeft = rootView.findViewById(R.id.iv_action_left);
      if (ivActionLeft == null) {
        break missingId;
      }

      missingId = "ivActionRight";
      ImageView ivActionRight = rootView.findViewById(R.id.iv_action_right);
      if (ivActionRight == null) {
        break missingId;
      }

      missingId = "liivDuration";
      LabelIconItemView liivDuration = rootView.findViewById(R.id.liiv_duration);
      if (liivDuration == null) {
        break missingId;
      }

      missingId = "liivExtractionWeight";
      LabelIconItemView liivExtractionWeight = rootView.findViewById(R.id.liiv_extraction_weight);
      if (liivExtractionWeight == null) {
        break missingId;
      }

      missingId = "liivGranularity";
      LabelIconItemView liivGranularity = rootView.findViewById(R.id.liiv_granularity);
      if (liivGranularity == null) {
        break missingId;
      }

      missingId = "liivPowderLiquidRatio";
      LabelIconItemView liivPowderLiquidRatio = rootView.findViewById(R.id.liiv_powder_liquid_ratio);
      if (liivPowderLiquidRatio == null) {
        break missingId;
      }

      missingId = "liivPowderWaterRatio";
      LabelIconItemView liivPowderWaterRatio = rootView.findViewById(R.id.liiv_powder_water_ratio);
      if (liivPowderWaterRatio == null) {
        break missingId;
      }

      missingId = "liivPowderWeight";
      LabelIconItemView liivPowderWeight = rootView.findViewById(R.id.liiv_powder_weight);
      if (liivPowderWeight == null) {
        break missingId;
      }

      missingId = "liivTemp";
      LabelIconItemView liivTemp = rootView.findViewById(R.id.liiv_temp);
      if (liivTemp == null) {
        break missingId;
      }

      missingId = "liivWaterWeight";
      LabelIconItemView liivWaterWeight = rootView.findViewById(R.id.liiv_water_weight);
      if (liivWaterWeight == null) {
        break missingId;
      }

      // R.id names are snake case while missingId holds the field's camel case name. For example,
      // a missing ll_average_coffee_extraction_velocity is reported as
      // llAverageCoffeeExtractionVelocity.
      missingId = "llAverageCoffeeExtractionVelocity";
      LinearLayout llAverageCoffeeExtractionVelocity = rootView.findViewById(R.id.ll_average_coffee_extraction_velocity);
      if (llAverageCoffeeExtractionVelocity == null) {
        break missingId;
      }

      missingId = "llAverageWaterInjectionVelocity";
      LinearLayout llAverageWaterInjectionVelocity = rootView.findViewById(R.id.ll_average_water_injection_velocity);
      if (llAverageWaterInjectionVelocity == null) {
        break missingId;
      }

      missingId = "llBakingDate";
      LinearLayout llBakingDate = rootView.findViewById(R.id.ll_baking_date);
      if (llBakingDate == null) {
        break missingId;
      }

      missingId = "llBraisedTime";
      LinearLayout llBraisedTime = rootView.findViewById(R.id.ll_braised_time);
      if (llBraisedTime == null) {
        break missingId;
      }

      missingId = "llDataNameTime";
      LinearLayout llDataNameTime = rootView.findViewById(R.id.ll_data_name_time);
      if (llDataNameTime == null) {
        break missingId;
      }

      missingId = "llFilterGlass";
      LinearLayout llFilterGlass = rootView.findViewById(R.id.ll_filter_glass);
      if (llFilterGlass == null) {
        break missingId;
      }

      missingId = "llFilterPaper";
      LinearLayout llFilterPaper = rootView.findViewById(R.id.ll_filter_paper);
      if (llFilterPaper == null) {
        break missingId;
      }

      missingId = "llGrinder";
      LinearLayout llGrinder = rootView.findViewById(R.id.ll_grinder);
      if (llGrinder == null) {
        break missingId;
      }

      missingId = "llPowderState";
      LinearLayout llPowderState = rootView.findViewById(R.id.ll_powder_state);
      if (llPowderState == null) {
        break missingId;
      }

      missingId = "llRoastLevel";
      LinearLayout llRoastLevel = rootView.findViewById(R.id.ll_roast_level);
      if (llRoastLevel == null) {
        break missingId;
      }

      missingId = "llServingTemperature";
      LinearLayout llServingTemperature = rootView.findViewById(R.id.ll_serving_temperature);
      if (llServingTemperature == null) {
        break missingId;
      }

      missingId = "llVelocityCurve";
      LinearLayout llVelocityCurve = rootView.findViewById(R.id.ll_velocity_curve);
      if (llVelocityCurve == null) {
        break missingId;
      }

      missingId = "llWaterDesc";
      LinearLayout llWaterDesc = rootView.findViewById(R.id.ll_water_desc);
      if (llWaterDesc == null) {
        break missingId;
      }

      missingId = "llWeightCurve";
      LinearLayout llWeightCurve = rootView.findViewById(R.id.ll_weight_curve);
      if (llWeightCurve == null) {
        break missingId;
      }

      // This ID, like ratingBar, velocityLineChartView and weightLineChartView, is camel case,
      // unlike the snake case IDs elsewhere. Renaming the android:id in the layout means changing
      // this R.id reference too.
      missingId = "nestedScrollView";
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      missingId = "ratingBar";
      RatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
      if (ratingBar == null) {
        break missingId;
      }

      missingId = "rlDataParamsLeft";
      RelativeLayout rlDataParamsLeft = rootView.findViewById(R.id.rl_data_params_left);
      if (rlDataParamsLeft == null) {
        break missingId;
      }

      missingId = "rlDataParamsRight";
      RelativeLayout rlDataParamsRight = rootView.findViewById(R.id.rl_data_params_right);
      if (rlDataParamsRight == null) {
        break missingId;
      }

      missingId = "tvAverageCoffeeExtractionVelocity";
      TextView tvAverageCoffeeExtractionVelocity = rootView.findViewById(R.id.tv_average_coffee_extraction_velocity);
      if (tvAverageCoffeeExtractionVelocity == null) {
        break missingId;
      }

      missingId = "tvAverageWaterInjectionVelocity";
      TextView tvAverageWaterInjectionVelocity = rootView.findViewById(R.id.tv_average_water_injection_velocity);
      if (tvAverageWaterInjectionVelocity == null) {
        break missingId;
      }

      missingId = "tvBakingDateLabel";
      TextView tvBakingDateLabel = rootView.findViewById(R.id.tv_baking_date_label);
      if (tvBakingDateLabel == null) {
        break missingId;
      }

      missingId = "tvBakingDateValue";
      TextView tvBakingDateValue = rootView.findViewById(R.id.tv_baking_date_value);
      if (tvBakingDateValue == null) {
        break missingId;
      }

      missingId = "tvBraisedTime";
      TextView tvBraisedTime = rootView.findViewById(R.id.tv_braised_time);
      if (tvBraisedTime == null) {
        break missingId;
      }

      missingId = "tvCoffeeBean";
      TextView tvCoffeeBean = rootView.findViewById(R.id.tv_coffee_bean);
      if (tvCoffeeBean == null) {
        break missingId;
      }

      missingId = "tvCoffeeExtractionVelocity";
      TextView tvCoffeeExtractionVelocity = rootView.findViewById(R.id.tv_coffee_extraction_velocity);
      if (tvCoffeeExtractionVelocity == null) {
        break missingId;
      }

      missingId = "tvDataDesc";
      TextView tvDataDesc = rootView.findViewById(R.id.tv_data_desc);
      if (tvDataDesc == null) {
        break missingId;
      }

      missingId = "tvDataName";
      TextView tvDataName = rootView.findViewById(R.id.tv_data_name);
      if (tvDataName == null) {
        break missingId;
      }

      missingId = "tvDataTime";
      TextView tvDataTime = rootView.findViewById(R.id.tv_data_time);
      if (tvDataTime == null) {
        break missingId;
      }

      missingId = "tvExtractionWeight";
      TextView tvExtractionWeight = rootView.findViewById(R.id.tv_extraction_weight);
      if (tvExtractionWeight == null) {
        break missingId;
      }

      // The label and value of a pair are looked up separately. A layout that has
      // tv_filter_glass_label but lacks tv_filter_glass_value still fails, naming
      // tvFilterGlassValue.
      missingId = "tvFilterGlassLabel";
      TextView tvFilterGlassLabel = rootView.findViewById(R.id.tv_filter_glass_label);
      if (tvFilterGlassLabel == null) {
        break missingId;
      }

      missingId = "tvFilterGlassValue";
      TextView tvFilterGlassValue = rootView.findViewById(R.id.tv_filter_glass_value);
      if (tvFilterGlassValue == null) {
        break missingId;
      }

      missingId = "tvFilterPaperLabel";
      TextView tvFilterPaperLabel = rootView.findViewById(R.id.tv_filter_paper_label);
      if (tvFilterPaperLabel == null) {
        break missingId;
      }

      missingId = "tvFilterPaperValue";
      TextView tvFilterPaperValue = rootView.findViewById(R.id.tv_filter_paper_value);
      if (tvFilterPaperValue == null) {
        break missingId;
      }

      missingId = "tvFlavor";
      TextView tvFlavor = rootView.findViewById(R.id.tv_flavor);
      if (tvFlavor == null) {
        break missingId;
      }

      missingId = "tvGrinderLabel";
      TextView tvGrinderLabel = rootView.findViewById(R.id.tv_grinder_label);
      if (tvGrinderLabel == null) {
        break missingId;
      }

      missingId = "tvGrinderValue";
      TextView tvGrinderValue = rootView.findViewById(R.id.tv_grinder_value);
      if (tvGrinderValue == null) {
        break missingId;
      }

      missingId = "tvOtherData";
      TextView tvOtherData = rootView.findViewById(R.id.tv_other_data);
      if (tvOtherData == null) {
        break missingId;
      }

      missingId = "tvOtherDesc";
      TextView tvOtherDesc = rootView.findViewById(R.id.tv_other_desc);
      if (tvOtherDesc == null) {
        break missingId;
      }

      missingId = "tvPowderStateLabel";
      TextView tvPowderStateLabel = rootView.findViewById(R.id.tv_powder_state_label);
      if (tvPowderStateLabel == null) {
        break missingId;
      }

      missingId = "tvPowderStateValue";
      TextView tvPowderStateValue = rootView.findViewById(R.id.tv_powder_state_value);
      if (tvPowderStateValue == null) {
        break missingId;
      }

      // tv_rating_info is checked independently of ratingBar, and both must exist. Lookup order
      // only decides which name is reported when both are absent: ratingBar, because it is checked
      // first.
      missingId = "tvRatingInfo";
      TextView tvRatingInfo = rootView.findViewById(R.id.tv_rating_info);
      if (tvRatingInfo == null) {
        break missingId;
      }

      missingId = "tvRoastLevelLabel";
      TextView tvRoastLevelLabel = rootView.findViewById(R.id.tv_roast_level_label);
      if (tvRoastLevelLabel == null) {
        break missingId;
      }

      missingId = "tvRoastLevelValue";
      TextView tvRoastLevelValue = rootView.findViewById(R.id.tv_roast_level_value);
      if (tvRoastLevelValue == null) {
        break missingId;
      }

      missingId = "tvServingTemperatureLabel";
      TextView tvServingTemperatureLabel = rootView.findViewById(R.id.tv_serving_temperature_label);
      if (tvServingTemperatureLabel == null) {
        break missingId;
      }

      missingId = "tvServingTemperatureValue";
      TextView tvServingTemperatureValue = rootView.findViewById(R.id.tv_serving_temperature_value);
      if (tvServingTemperatureValue == null) {
        break missingId;
      }

      missingId = "tvVelocityCurve";
      TextView tvVelocityCurve = rootView.findViewById(R.id.tv_velocity_curve);
      if (tvVelocityCurve == null) {
        break missingId;
      }

      missingId = "tvVelocityTime";
      TextView tvVelocityTime = rootView.findViewById(R.id.tv_velocity_time);
      if (tvVelocityTime == null) {
        break missingId;
      }

      missingId = "tvWaterDescLabel";
      TextView tvWaterDescLabel = rootView.findViewById(R.id.tv_water_desc_label);
      if (tvWaterDescLabel == null) {
        break missingId;
      }

      missingId = "tvWaterDescValue";
      TextView tvWaterDescValue = rootView.findViewById(R.id.tv_water_desc_value);
      if (tvWaterDescValue == null) {
        break missingId;
      }

      missingId = "tvWaterInjectionVelocity";
      TextView tvWaterInjectionVelocity = rootView.findViewById(R.id.tv_water_injection_velocity);
      if (tvWaterInjectionVelocity == null) {
        break missingId;
      }

      missingId = "tvWaterWeight";
      TextView tvWaterWeight = rootView.findViewById(R.id.tv_water_weight);
      if (tvWaterWeight == null) {
        break missingId;
      }

      missingId = "tvWeightCurve";
      TextView tvWeightCurve = rootView.findViewById(R.id.tv_weight_curve);
      if (tvWeightCurve == null) {
        break missingId;
      }

      missingId = "tvWeightTime";
      TextView tvWeightTime = rootView.findViewById(R.id.tv_weight_time);
      if (tvWeightTime == null) {
        break missingId;
      }

      // These are the last two lookups. Once weightLineChartView is found, every required view is
      // in hand and control falls through to the return.
      missingId = "velocityLineChartView";
      LineChartView velocityLineChartView = rootView.findViewById(R.id.velocityLineChartView);
      if (velocityLineChartView == null) {
        break missingId;
      }

      missingId = "weightLineChartView";
      LineChartView weightLineChartView = rootView.findViewById(R.id.weightLineChartView);
      if (weightLineChartView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root has not been type-checked until this
      // cast, so a root of another type throws ClassCastException here, not the missing-view
      // error. Arguments go in the constructor's parameter order, which matches the field order.
      return new ActivityBrewDataShowBinding((LinearLayout) rootView, bottomLayout,
          binding_brewUserLayout, headerView, ivActionLeft, ivActionRight, liivDuration,
          liivExtractionWeight, liivGranularity, liivPowderLiquidRatio, liivPowderWaterRatio,
          liivPowderWeight, liivTemp, liivWaterWeight, llAverageCoffeeExtractionVelocity,
          llAverageWaterInjectionVelocity, llBakingDate, llBraisedTime, llDataNameTime,
          llFilterGlass, llFilterPaper, llGrinder, llPowderState, llRoastLevel,
          llServingTemperature, llVelocityCurve, llWaterDesc, llWeightCurve, nestedScrollView,
          ratingBar, rlDataParamsLeft, rlDataParamsRight, tvAverageCoffeeExtractionVelocity,
          tvAverageWaterInjectionVelocity, tvBakingDateLabel, tvBakingDateValue, tvBraisedTime,
          tvCoffeeBean, tvCoffeeExtractionVelocity, tvDataDesc, tvDataName, tvDataTime,
          tvExtractionWeight, tvFilterGlassLabel, tvFilterGlassValue, tvFilterPaperLabel,
          tvFilterPaperValue, tvFlavor, tvGrinderLabel, tvGrinderValue, tvOtherData, tvOtherDesc,
          tvPowderStateLabel, tvPowderStateValue, tvRatingInfo, tvRoastLevelLabel,
          tvRoastLevelValue, tvServingTemperatureLabel, tvServingTemperatureValue, tvVelocityCurve,
          tvVelocityTime, tvWaterDescLabel, tvWaterDescValue, tvWaterInjectionVelocity,
          tvWaterWeight, tvWeightCurve, tvWeightTime, velocityLineChartView, weightLineChartView);
    }
    // Reached only through a break. concat appends the recorded field name, not the resource name,
    // so a missing tv_flavor is reported as Missing required view with ID: tvFlavor. The type is
    // NullPointerException, so a caller cannot tell this case apart from other null errors by type
    // alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

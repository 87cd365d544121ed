/*
 * Binds the views of the activity_brew_data_edit layout to typed, final fields, so callers reach
 * each widget without calling findViewById themselves. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up every required ID under that root, and it calls the private
 * constructor only if all of them are found. As a result, any instance holds a non-null reference
 * in each view field. The root itself must be a LinearLayout, and getRoot returns it.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.LabelIconItemView;
import com.velrero.blackmirror.views.linechart.LineChartView;

/**
 * Instances only hold references: every field is final, set once in the constructor and never
 * reassigned.
 */
public final class ActivityBrewDataEditBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. The cast in bind is what makes that type hold, and
   * getRoot is the only way out.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CustomMenuItemView fields, from cmivBakingDate through cmivWaterQualityDesc, each hold the
   * view that bind found under the matching cmiv_ snake_case resource ID, for example
   * cmiv_baking_date for this one.
   */
  @NonNull
  public final CustomMenuItemView cmivBakingDate;

  @NonNull
  public final CustomMenuItemView cmivCoffeePowderState;

  @NonNull
  public final CustomMenuItemView cmivFilterGlass;

  @NonNull
  public final CustomMenuItemView cmivFilterPaper;

  @NonNull
  public final CustomMenuItemView cmivFlavor;

  @NonNull
  public final CustomMenuItemView cmivGrinder;

  @NonNull
  public final CustomMenuItemView cmivGrindingScale;

  @NonNull
  public final CustomMenuItemView cmivMyRatings;

  @NonNull
  public final CustomMenuItemView cmivName;

  @NonNull
  public final CustomMenuItemView cmivOtherDesc;

  @NonNull
  public final CustomMenuItemView cmivRoastLevel;

  @NonNull
  public final CustomMenuItemView cmivServingTemperature;

  @NonNull
  public final CustomMenuItemView cmivTemp;

  @NonNull
  public final CustomMenuItemView cmivTreatmentMethod;

  @NonNull
  public final CustomMenuItemView cmivTypeCoffeeBean;

  @NonNull
  public final CustomMenuItemView cmivWaterQualityDesc;

  @NonNull
  public final EditText etDataIntro;

  @NonNull
  public final HeaderView headerView;

  /**
   * The six LabelIconItemView fields, liivDuration through liivWaterWeight, come from the liiv_
   * resource IDs of the same names in snake_case.
   */
  @NonNull
  public final LabelIconItemView liivDuration;

  @NonNull
  public final LabelIconItemView liivExtractionWeight;

  @NonNull
  public final LabelIconItemView liivPowderLiquidRatio;

  @NonNull
  public final LabelIconItemView liivPowderWaterRatio;

  @NonNull
  public final LabelIconItemView liivPowderWeight;

  @NonNull
  public final LabelIconItemView liivWaterWeight;

  /**
   * These LinearLayout fields are containers found inside the root, under ll_ IDs. They are
   * separate from the private rootView, even though they share its type.
   */
  @NonNull
  public final LinearLayout llAverageCoffeeExtractionVelocity;

  @NonNull
  public final LinearLayout llAverageWaterInjectionVelocity;

  @NonNull
  public final LinearLayout llBraisedTime;

  @NonNull
  public final LinearLayout llVelocityCurve;

  @NonNull
  public final LinearLayout llWeightCurve;

  /**
   * Unlike most fields here, this one is looked up under the camelCase resource ID
   * nestedScrollView rather than a snake_case one.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The TextView fields, tvAverageCoffeeExtractionVelocity through tvWeightTime, map one to one
   * onto tv_ snake_case IDs.
   */
  @NonNull
  public final TextView tvAverageCoffeeExtractionVelocity;

  @NonNull
  public final TextView tvAverageWaterInjectionVelocity;

  @NonNull
  public final TextView tvBraisedTime;

  @NonNull
  public final TextView tvBrewParametersModifyInfo;

  @NonNull
  public final TextView tvCoffeeExtractionVelocity;

  @NonNull
  public final TextView tvDataIntroCount;

  @NonNull
  public final TextView tvExtractionWeight;

  @NonNull
  public final TextView tvOtherData;

  @NonNull
  public final TextView tvVelocityCurve;

  @NonNull
  public final TextView tvVelocityTime;

  @NonNull
  public final TextView tvWaterInjectionVelocity;

  @NonNull
  public final TextView tvWaterWeight;

  @NonNull
  public final TextView tvWeightCurve;

  @NonNull
  public final TextView tvWeightTime;

  /**
   * Both charts share the LineChartView type and differ only by ID: velocityLineChartView here and
   * weightLineChartView below, both camelCase resource names.
   */
  @NonNull
  public final LineChartView velocityLineChartView;

  @NonNull
  public final LineChartView weightLineChartView;

  /**
   * Private, so the only caller is bind, which reaches it only after every lookup has returned a
   * non-null view.
   */
  private ActivityBrewDataEditBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMenuItemView cmivBakingDate, @NonNull CustomMenuItemView cmivCoffeePowderState,
      @NonNull CustomMenuItemView cmivFilterGlass, @NonNull CustomMenuItemView cmivFilterPaper,
      @NonNull CustomMenuItemView cmivFlavor, @NonNull CustomMenuItemView cmivGrinder,
      @NonNull CustomMenuItemView cmivGrindingScale, @NonNull CustomMenuItemView cmivMyRatings,
      @NonNull CustomMenuItemView cmivName, @NonNull CustomMenuItemView cmivOtherDesc,
      @NonNull CustomMenuItemView cmivRoastLevel, @NonNull CustomMenuItemView cmivServingTemperature,
      @NonNull CustomMenuItemView cmivTemp, @NonNull CustomMenuItemView cmivTreatmentMethod,
      @NonNull CustomMenuItemView cmivTypeCoffeeBean,
      @NonNull CustomMenuItemView cmivWaterQualityDesc, @NonNull EditText etDataIntro,
      @NonNull HeaderView headerView, @NonNull LabelIconItemView liivDuration,
      @NonNull LabelIconItemView liivExtractionWeight,
      @NonNull LabelIconItemView liivPowderLiquidRatio,
      @NonNull LabelIconItemView liivPowderWaterRatio, @NonNull LabelIconItemView liivPowderWeight,
      @NonNull LabelIconItemView liivWaterWeight,
      @NonNull LinearLayout llAverageCoffeeExtractionVelocity,
      @NonNull LinearLayout llAverageWaterInjectionVelocity, @NonNull LinearLayout llBraisedTime,
      @NonNull LinearLayout llVelocityCurve, @NonNull LinearLayout llWeightCurve,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView tvAverageCoffeeExtractionVelocity,
      @NonNull TextView tvAverageWaterInjectionVelocity, @NonNull TextView tvBraisedTime,
      @NonNull TextView tvBrewParametersModifyInfo,
      @NonNull TextView tvCoffeeExtractionVelocity, @NonNull TextView tvDataIntroCount,
      @NonNull TextView tvExtractionWeight, @NonNull TextView tvOtherData,
      @NonNull TextView tvVelocityCurve, @NonNull TextView tvVelocityTime,
      @NonNull TextView tvWaterInjectionVelocity, @NonNull TextView tvWaterWeight,
      @NonNull TextView tvWeightCurve, @NonNull TextView tvWeightTime,
      @NonNull LineChartView velocityLineChartView, @NonNull LineChartView weightLineChartView) {
    // Assignments follow parameter order, and the call in bind must match it argument for
    // argument. Many parameters share a type, so swapping two same-typed arguments would still
    // compile but would put the wrong view in a field.
    this.rootView = rootView;
    this.cmivBakingDate = cmivBakingDate;
    this.cmivCoffeePowderState = cmivCoffeePowderState;
    this.cmivFilterGlass = cmivFilterGlass;
    this.cmivFilterPaper = cmivFilterPaper;
    this.cmivFlavor = cmivFlavor;
    this.cmivGrinder = cmivGrinder;
    this.cmivGrindingScale = cmivGrindingScale;
    this.cmivMyRatings = cmivMyRatings;
    this.cmivName = cmivName;
    this.cmivOtherDesc = cmivOtherDesc;
    this.cmivRoastLevel = cmivRoastLevel;
    this.cmivServingTemperature = cmivServingTemperature;
    this.cmivTemp = cmivTemp;
    this.cmivTreatmentMethod = cmivTreatmentMethod;
    this.cmivTypeCoffeeBean = cmivTypeCoffeeBean;
    this.cmivWaterQualityDesc = cmivWaterQualityDesc;
    this.etDataIntro = etDataIntro;
    this.headerView = headerView;
    this.liivDuration = liivDuration;
    this.liivExtractionWeight = liivExtractionWeight;
    this.liivPowderLiquidRatio = liivPowderLiquidRatio;
    this.liivPowderWaterRatio = liivPowderWaterRatio;
    this.liivPowderWeight = liivPowderWeight;
    this.liivWaterWeight = liivWaterWeight;
    this.llAverageCoffeeExtractionVelocity = llAverageCoffeeExtractionVelocity;
    this.llAverageWaterInjectionVelocity = llAverageWaterInjectionVelocity;
    this.llBraisedTime = llBraisedTime;
    this.llVelocityCurve = llVelocityCurve;
    this.llWeightCurve = llWeightCurve;
    this.nestedScrollView = nestedScrollView;
    this.tvAverageCoffeeExtractionVelocity = tvAverageCoffeeExtractionVelocity;
    this.tvAverageWaterInjectionVelocity = tvAverageWaterInjectionVelocity;
    this.tvBraisedTime = tvBraisedTime;
    this.tvBrewParametersModifyInfo = tvBrewParametersModifyInfo;
    this.tvCoffeeExtractionVelocity = tvCoffeeExtractionVelocity;
    this.tvDataIntroCount = tvDataIntroCount;
    this.tvExtractionWeight = tvExtractionWeight;
    this.tvOtherData = tvOtherData;
    this.tvVelocityCurve = tvVelocityCurve;
    this.tvVelocityTime = tvVelocityTime;
    this.tvWaterInjectionVelocity = tvWaterInjectionVelocity;
    this.tvWaterWeight = tvWaterWeight;
    this.tvWeightCurve = tvWeightCurve;
    this.tvWeightTime = tvWeightTime;
    this.velocityLineChartView = velocityLineChartView;
    this.weightLineChartView = weightLineChartView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout through a covariant return, so callers
   * get the root's concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment: the root gets no layout params from
   * a parent and is not added to any view group.
   */
  @NonNull
  public static ActivityBrewDataEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so a non-null parent must be supplied in
   * that case; with false, parent may be null.
   */
  @NonNull
  public static ActivityBrewDataEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root; attachment
    // is held off here, so the root is still what this call returns and what bind receives.
    View root = inflater.inflate(R.layout.activity_brew_data_edit, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach,
    // while keeping root pointing at the inflated layout instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so a missing view fails the same way whether the
    // layout was inflated here or elsewhere.
    return bind(root);
  }

  /**
   * findViewById searches the given view and its descendants, so rootView must be the top of the
   * inflated activity_brew_data_edit layout, or an ancestor of all its IDs. The ancestor case only
   * works if that view is also a LinearLayout.
   */
  @NonNull
  public static ActivityBrewDataEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // A labeled block stands in for a chain of nested ifs: each failed lookup breaks out of it,
    // skipping the constructor call and landing on the throw below.
    missingId: {
      // missingId is set before each lookup, so at a break it still names the field being sought.
      // If cmiv_baking_date is found but cmiv_coffee_powder_state is not, the message reads
      // "Missing required view with ID: cmivCoffeePowderState", which is the field name and not
      // the resource ID.
      missingId = "cmivBakingDate";
      CustomMenuItemView cmivBakingDate = rootView.findViewById(R.id.cmiv_baking_date);
      if (cmivBakingDate == null) {
        break missingId;
      }

      missingId = "cmivCoffeePowderState";
      CustomMenuItemView cmivCoffeePowderState = rootView.findViewById(R.id.cmiv_coffee_powder_state);
      if (cmivCoffeePowderState == null) {
        break missingId;
      }

      missingId = "cmivFilterGlass";
      CustomMenuItemView cmivFilterGlass = rootView.findViewById(R.id.cmiv_filter_glass);
      if (cmivFilterGlass == null) {
        break missingId;
      }

      missingId = "cmivFilterPaper";
      CustomMenuItemView cmivFilterPaper = rootView.findViewById(R.id.cmiv_filter_paper);
      if (cmivFilterPaper == null) {
        break missingId;
      }

      missingId = "cmivFlavor";
      CustomMenuItemView cmivFlavor = rootView.findViewById(R.id.cmiv_flavor);
      if (cmivFlavor == null) {
        break missingId;
      }

      missingId = "cmivGrinder";
      CustomMenuItemView cmivGrinder = rootView.findViewById(R.id.cmiv_grinder);
      if (cmivGrinder == null) {
        break missingId;
      }

      missingId = "cmivGrindingScale";
      CustomMenuItemView cmivGrindingScale = rootView.findViewById(R.id.cmiv_grinding_scale);
      if (cmivGrindingScale == null) {
        break missingId;
      }

      missingId = "cmivMyRatings";
      CustomMenuItemView cmivMyRatings = rootView.findViewById(R.id.cmiv_my_ratings);
      if (cmivMyRatings == null) {
        break missingId;
      }

      missingId = "cmivName";
      CustomMenuItemView cmivName = rootView.findViewById(R.id.cmiv_name);
      if (cmivName == null) {
        break missingId;
      }

      missingId = "cmivOtherDesc";
      CustomMenuItemView cmivOtherDesc = rootView.findViewById(R.id.cmiv_other_desc);
      if (cmivOtherDesc == null) {
        break missingId;
      }

      missingId = "cmivRoastLevel";
      CustomMenuItemView cmivRoastLevel = rootView.findViewById(R.id.cmiv_roast_level);
      if (cmivRoastLevel == null) {
        break missingId;
      }

      missingId = "cmivServingTemperature";
      CustomMenuItemView cmivServingTemperature = rootView.findViewById(R.id.cmiv_serving_temperature);
      if (cmivServingTemperature == null) {
        break missingId;
      }

      missingId = "cmivTemp";
      CustomMenuItemView cmivTemp = rootView.findViewById(R.id.cmiv_temp);
      if (cmivTemp == null) {
        break missingId;
      }

      missingId = "cmivTreatmentMethod";
      CustomMenuItemView cmivTreatmentMethod = rootView.findViewById(R.id.cmiv_treatment_method);
      if (cmivTreatmentMethod == null) {
        break missingId;
      }

      missingId = "cmivTypeCoffeeBean";
      CustomMenuItemView cmivTypeCoffeeBean = rootView.findViewById(R.id.cmiv_type_coffee_bean);
      if (cmivTypeCoffeeBean == null) {
        break missingId;
      }

      missingId = "cmivWaterQualityDesc";
      CustomMenuItemView cmivWaterQualityDesc = rootView.findViewById(R.id.cmiv_water_quality_desc);
      if (cmivWaterQualityDesc == null) {
        break missingId;
      }

      missingId = "etDataIntro";
      EditText etDataIntro = rootView.findViewById(R.id.et_data_intro);
      if (etDataIntro == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.header_view);
      if (headerView == null) {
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

      missingId = "liivWaterWeight";
      LabelIconItemView liivWaterWeight = rootView.findViewById(R.id.liiv_water_weight);
      if (liivWaterWeight == null) {
        break missingId;
      }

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

      missingId = "llBraisedTime";
      LinearLayout llBraisedTime = rootView.findViewById(R.id.ll_braised_time);
      if (llBraisedTime == null) {
        break missingId;
      }

      missingId = "llVelocityCurve";
      LinearLayout llVelocityCurve = rootView.findViewById(R.id.ll_velocity_curve);
      if (llVelocityCurve == null) {
        break missingId;
      }

      missingId = "llWeightCurve";
      LinearLayout llWeightCurve = rootView.findViewById(R.id.ll_weight_curve);
      if (llWeightCurve == null) {
        break missingId;
      }

      missingId = "nestedScrollView";
      // Looked up by the camelCase resource name, unlike the snake_case IDs around it.
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
      if (nestedScrollView == null) {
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

      missingId = "tvBraisedTime";
      TextView tvBraisedTime = rootView.findViewById(R.id.tv_braised_time);
      if (tvBraisedTime == null) {
        break missingId;
      }

      missingId = "tvBrewParametersModifyInfo";
      TextView tvBrewParametersModifyInfo = rootView.findViewById(R.id.tv_brew_parameters_modify_info);
      if (tvBrewParametersModifyInfo == null) {
        break missingId;
      }

      missingId = "tvCoffeeExtractionVelocity";
      TextView tvCoffeeExtractionVelocity = rootView.findViewById(R.id.tv_coffee_extraction_velocity);
      if (tvCoffeeExtractionVelocity == null) {
        break missingId;
      }

      missingId = "tvDataIntroCount";
      TextView tvDataIntroCount = rootView.findViewById(R.id.tv_data_intro_count);
      if (tvDataIntroCount == null) {
        break missingId;
      }

      missingId = "tvExtractionWeight";
      TextView tvExtractionWeight = rootView.findViewById(R.id.tv_extraction_weight);
      if (tvExtractionWeight == null) {
        break missingId;
      }

      missingId = "tvOtherData";
      TextView tvOtherData = rootView.findViewById(R.id.tv_other_data);
      if (tvOtherData == null) {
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

      missingId = "velocityLineChartView";
      // This chart and the next use camelCase resource IDs that match their field names exactly.
      LineChartView velocityLineChartView = rootView.findViewById(R.id.velocityLineChartView);
      if (velocityLineChartView == null) {
        break missingId;
      }

      missingId = "weightLineChartView";
      LineChartView weightLineChartView = rootView.findViewById(R.id.weightLineChartView);
      if (weightLineChartView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException, not the
      // NullPointerException below, if rootView is some other view type.
      return new ActivityBrewDataEditBinding((LinearLayout) rootView, cmivBakingDate,
          cmivCoffeePowderState, cmivFilterGlass, cmivFilterPaper, cmivFlavor, cmivGrinder,
          cmivGrindingScale, cmivMyRatings, cmivName, cmivOtherDesc, cmivRoastLevel,
          cmivServingTemperature, cmivTemp, cmivTreatmentMethod, cmivTypeCoffeeBean,
          cmivWaterQualityDesc, etDataIntro, headerView, liivDuration, liivExtractionWeight,
          liivPowderLiquidRatio, liivPowderWaterRatio, liivPowderWeight, liivWaterWeight,
          llAverageCoffeeExtractionVelocity, llAverageWaterInjectionVelocity, llBraisedTime,
          llVelocityCurve, llWeightCurve, nestedScrollView, tvAverageCoffeeExtractionVelocity,
          tvAverageWaterInjectionVelocity, tvBraisedTime, tvBrewParametersModifyInfo,
          tvCoffeeExtractionVelocity, tvDataIntroCount, tvExtractionWeight, tvOtherData,
          tvVelocityCurve, tvVelocityTime, tvWaterInjectionVelocity, tvWaterWeight, tvWeightCurve,
          tvWeightTime, velocityLineChartView, weightLineChartView);
    }
    // Reachable only through a break, so missingId always holds the name of the first view that
    // was not found, in field order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

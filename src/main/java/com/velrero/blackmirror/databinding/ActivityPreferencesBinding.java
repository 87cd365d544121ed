/*
 * Holds typed references to the views of the activity_preferences layout so callers can reach them
 * without their own lookups. A binding is made either by inflate, which builds
 * R.layout.activity_preferences and hands its root to bind, or by calling bind directly on a view
 * tree that already exists. bind resolves each child by resource id in field order and throws at
 * the first one it cannot find. Otherwise it passes all 26 views to the private constructor, which
 * stores them in final fields. The root must be a LinearLayout, and getRoot returns it.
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
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.GrindingScaleView;
import com.velrero.blackmirror.views.HeaderView;

/**
 * Instances exist only through inflate or bind, since the constructor is private; once built,
 * every field keeps the same view reference for the life of the object.
 */
public final class ActivityPreferencesBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot; bind fills it by
   * casting the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GrindingScaleView grindingScaleView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivSmartModeSwitch;

  /**
   * One of four LabelsView fields; each shares its suffix with a tv_add_* TextView further down
   * (filter glass, filter paper, grinder, water quality).
   */
  @NonNull
  public final LabelsView labelsViewFilterGlass;

  @NonNull
  public final LabelsView labelsViewFilterPaper;

  @NonNull
  public final LabelsView labelsViewGrinder;

  @NonNull
  public final LabelsView labelsViewWaterQuality;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The TextView fields are named from their resource ids in camel case, for example
   * R.id.tv_add_filter_glass becomes tvAddFilterGlass.
   */
  @NonNull
  public final TextView tvAddFilterGlass;

  @NonNull
  public final TextView tvAddFilterPaper;

  @NonNull
  public final TextView tvAddGrinder;

  @NonNull
  public final TextView tvAddWaterQuality;

  @NonNull
  public final TextView tvAmountOfPower;

  @NonNull
  public final TextView tvAmountOfPowerLabel;

  @NonNull
  public final TextView tvFilterGlassModels;

  @NonNull
  public final TextView tvFilterPaperModels;

  @NonNull
  public final TextView tvGrinder;

  @NonNull
  public final TextView tvGrindingScale;

  @NonNull
  public final TextView tvGrindingScaleValue;

  @NonNull
  public final TextView tvModifyGrindingScale;

  @NonNull
  public final TextView tvReadElectronicScale;

  @NonNull
  public final TextView tvReadSmartPot;

  @NonNull
  public final TextView tvSmartModeInfo;

  @NonNull
  public final TextView tvWaterQualityDesc;

  @NonNull
  public final TextView tvWaterTemperature;

  @NonNull
  public final TextView tvWaterTemperatureLabel;

  /**
   * Takes the root plus the 26 child views in the same order bind passes them. The parameters are
   * positional and many share a type, so swapping two TextView arguments would still type-check
   * and quietly mix up the fields.
   */
  private ActivityPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull GrindingScaleView grindingScaleView, @NonNull HeaderView headerView,
      @NonNull ImageView ivSmartModeSwitch, @NonNull LabelsView labelsViewFilterGlass,
      @NonNull LabelsView labelsViewFilterPaper, @NonNull LabelsView labelsViewGrinder,
      @NonNull LabelsView labelsViewWaterQuality, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView tvAddFilterGlass, @NonNull TextView tvAddFilterPaper,
      @NonNull TextView tvAddGrinder, @NonNull TextView tvAddWaterQuality,
      @NonNull TextView tvAmountOfPower, @NonNull TextView tvAmountOfPowerLabel,
      @NonNull TextView tvFilterGlassModels, @NonNull TextView tvFilterPaperModels,
      @NonNull TextView tvGrinder, @NonNull TextView tvGrindingScale,
      @NonNull TextView tvGrindingScaleValue, @NonNull TextView tvModifyGrindingScale,
      @NonNull TextView tvReadElectronicScale, @NonNull TextView tvReadSmartPot,
      @NonNull TextView tvSmartModeInfo, @NonNull TextView tvWaterQualityDesc,
      @NonNull TextView tvWaterTemperature, @NonNull TextView tvWaterTemperatureLabel) {
    this.rootView = rootView;
    this.grindingScaleView = grindingScaleView;
    this.headerView = headerView;
    this.ivSmartModeSwitch = ivSmartModeSwitch;
    this.labelsViewFilterGlass = labelsViewFilterGlass;
    this.labelsViewFilterPaper = labelsViewFilterPaper;
    this.labelsViewGrinder = labelsViewGrinder;
    this.labelsViewWaterQuality = labelsViewWaterQuality;
    this.nestedScrollView = nestedScrollView;
    this.tvAddFilterGlass = tvAddFilterGlass;
    this.tvAddFilterPaper = tvAddFilterPaper;
    this.tvAddGrinder = tvAddGrinder;
    this.tvAddWaterQuality = tvAddWaterQuality;
    this.tvAmountOfPower = tvAmountOfPower;
    this.tvAmountOfPowerLabel = tvAmountOfPowerLabel;
    this.tvFilterGlassModels = tvFilterGlassModels;
    this.tvFilterPaperModels = tvFilterPaperModels;
    this.tvGrinder = tvGrinder;
    this.tvGrindingScale = tvGrindingScale;
    this.tvGrindingScaleValue = tvGrindingScaleValue;
    this.tvModifyGrindingScale = tvModifyGrindingScale;
    this.tvReadElectronicScale = tvReadElectronicScale;
    this.tvReadSmartPot = tvReadSmartPot;
    this.tvSmartModeInfo = tvSmartModeInfo;
    this.tvWaterQualityDesc = tvWaterQualityDesc;
    this.tvWaterTemperature = tvWaterTemperature;
    this.tvWaterTemperatureLabel = tvWaterTemperatureLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent, layout_ attributes on the
   * layout's root element are not turned into LayoutParams, so the caller supplies them when
   * adding the view.
   */
  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because the parent is dereferenced
   * in that case.
   */
  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that fit it, but attachment is
    // forced to false here; with true, inflate would return the parent instead of the layout root,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    // Attaching by hand after inflation gives the same placement as attaching during it, while
    // root stays the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout containing all the required ids, whether
   * it came from inflate or from elsewhere.
   */
  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Holds the field name of the view being looked up, so the throw after the block can report
    // which one was absent.
    String missingId;
    // Labeled block used as a forward jump: each failed lookup breaks out to the throw below, and
    // only the return at the end of the block leaves without an exception.
    missingId: {
      // id and missingId are set before each lookup, so at any break they describe the view that
      // was just not found.
      id = R.id.grindingScaleView;
      missingId = "grindingScaleView";
      // findViewById checks rootView itself and then its descendants; the result is cast to the
      // declared type on assignment, so a view of another class under this id would throw
      // ClassCastException here.
      GrindingScaleView grindingScaleView = rootView.findViewById(id);
      if (grindingScaleView == null) {
        break missingId;
      }

      // Checks run in field order, so only the first missing view is reported; for example, a
      // missing headerView is reported even when tvGrinder is also absent.
      id = R.id.headerView;
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      // The resource id is iv_smart_mode_switch while missingId records the camel-case field name,
      // so error messages name the field rather than the XML id.
      id = R.id.iv_smart_mode_switch;
      missingId = "ivSmartModeSwitch";
      ImageView ivSmartModeSwitch = rootView.findViewById(id);
      if (ivSmartModeSwitch == null) {
        break missingId;
      }

      id = R.id.labels_view_filter_glass;
      missingId = "labelsViewFilterGlass";
      LabelsView labelsViewFilterGlass = rootView.findViewById(id);
      if (labelsViewFilterGlass == null) {
        break missingId;
      }

      id = R.id.labels_view_filter_paper;
      missingId = "labelsViewFilterPaper";
      LabelsView labelsViewFilterPaper = rootView.findViewById(id);
      if (labelsViewFilterPaper == null) {
        break missingId;
      }

      id = R.id.labels_view_grinder;
      missingId = "labelsViewGrinder";
      LabelsView labelsViewGrinder = rootView.findViewById(id);
      if (labelsViewGrinder == null) {
        break missingId;
      }

      id = R.id.labels_view_water_quality;
      missingId = "labelsViewWaterQuality";
      LabelsView labelsViewWaterQuality = rootView.findViewById(id);
      if (labelsViewWaterQuality == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      missingId = "nestedScrollView";
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_add_filter_glass;
      missingId = "tvAddFilterGlass";
      TextView tvAddFilterGlass = rootView.findViewById(id);
      if (tvAddFilterGlass == null) {
        break missingId;
      }

      id = R.id.tv_add_filter_paper;
      missingId = "tvAddFilterPaper";
      TextView tvAddFilterPaper = rootView.findViewById(id);
      if (tvAddFilterPaper == null) {
        break missingId;
      }

      id = R.id.tv_add_grinder;
      missingId = "tvAddGrinder";
      TextView tvAddGrinder = rootView.findViewById(id);
      if (tvAddGrinder == null) {
        break missingId;
      }

      id = R.id.tv_add_water_quality;
      missingId = "tvAddWaterQuality";
      TextView tvAddWaterQuality = rootView.findViewById(id);
      if (tvAddWaterQuality == null) {
        break missingId;
      }

      id = R.id.tv_amount_of_power;
      missingId = "tvAmountOfPower";
      TextView tvAmountOfPower = rootView.findViewById(id);
      if (tvAmountOfPower == null) {
        break missingId;
      }

      id = R.id.tv_amount_of_power_label;
      missingId = "tvAmountOfPowerLabel";
      TextView tvAmountOfPowerLabel = rootView.findViewById(id);
      if (tvAmountOfPowerLabel == null) {
        break missingId;
      }

      id = R.id.tv_filter_glass_models;
      missingId = "tvFilterGlassModels";
      TextView tvFilterGlassModels = rootView.findViewById(id);
      if (tvFilterGlassModels == null) {
        break missingId;
      }

      id = R.id.tv_filter_paper_models;
      missingId = "tvFilterPaperModels";
      TextView tvFilterPaperModels = rootView.findViewById(id);
      if (tvFilterPaperModels == null) {
        break missingId;
      }

      id = R.id.tv_grinder;
      missingId = "tvGrinder";
      TextView tvGrinder = rootView.findViewById(id);
      if (tvGrinder == null) {
        break missingId;
      }

      id = R.id.tv_grinding_scale;
      missingId = "tvGrindingScale";
      TextView tvGrindingScale = rootView.findViewById(id);
      if (tvGrindingScale == null) {
        break missingId;
      }

      id = R.id.tv_grinding_scale_value;
      missingId = "tvGrindingScaleValue";
      TextView tvGrindingScaleValue = rootView.findViewById(id);
      if (tvGrindingScaleValue == null) {
        break missingId;
      }

      id = R.id.tv_modify_grinding_scale;
      missingId = "tvModifyGrindingScale";
      TextView tvModifyGrindingScale = rootView.findViewById(id);
      if (tvModifyGrindingScale == null) {
        break missingId;
      }

      id = R.id.tv_read_electronic_scale;
      missingId = "tvReadElectronicScale";
      TextView tvReadElectronicScale = rootView.findViewById(id);
      if (tvReadElectronicScale == null) {
        break missingId;
      }

      id = R.id.tv_read_smart_pot;
      missingId = "tvReadSmartPot";
      TextView tvReadSmartPot = rootView.findViewById(id);
      if (tvReadSmartPot == null) {
        break missingId;
      }

      id = R.id.tv_smart_mode_info;
      missingId = "tvSmartModeInfo";
      TextView tvSmartModeInfo = rootView.findViewById(id);
      if (tvSmartModeInfo == null) {
        break missingId;
      }

      id = R.id.tv_water_quality_desc;
      missingId = "tvWaterQualityDesc";
      TextView tvWaterQualityDesc = rootView.findViewById(id);
      if (tvWaterQualityDesc == null) {
        break missingId;
      }

      id = R.id.tv_water_temperature;
      missingId = "tvWaterTemperature";
      TextView tvWaterTemperature = rootView.findViewById(id);
      if (tvWaterTemperature == null) {
        break missingId;
      }

      id = R.id.tv_water_temperature_label;
      missingId = "tvWaterTemperatureLabel";
      TextView tvWaterTemperatureLabel = rootView.findViewById(id);
      if (tvWaterTemperatureLabel == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout, and that happens only after every child lookup has run.
      return new ActivityPreferencesBinding((LinearLayout) rootView, grindingScaleView, headerView,
          ivSmartModeSwitch, labelsViewFilterGlass, labelsViewFilterPaper, labelsViewGrinder,
          labelsViewWaterQuality, nestedScrollView, tvAddFilterGlass, tvAddFilterPaper, tvAddGrinder,
          tvAddWaterQuality, tvAmountOfPower, tvAmountOfPowerLabel, tvFilterGlassModels,
          tvFilterPaperModels, tvGrinder, tvGrindingScale, tvGrindingScaleValue,
          tvModifyGrindingScale, tvReadElectronicScale, tvReadSmartPot, tvSmartModeInfo,
          tvWaterQualityDesc, tvWaterTemperature, tvWaterTemperatureLabel);
    }
    // Reached only through a break; for a layout without tv_grinder, and with every earlier view
    // present, the message reads "Missing required view with ID: tvGrinder".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

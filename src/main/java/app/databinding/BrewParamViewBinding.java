/*
 * Holds typed references to the brew parameter panel: five LinearLayout sections, two
 * RatioProgressView bars, two AppTimeTextView timers, four TextViews and a divider.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.AppTimeTextView;
import com.velrero.blackmirror.views.RatioProgressView;

/**
 * Typed references to the views of the brew parameter panel, filled by BrewParamView once every
 * lookup has succeeded.
 */
public final class BrewParamViewBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final LinearLayout saturationLayout;
  public final LinearLayout extractionLayout;
  public final LinearLayout timeLayout;
  public final LinearLayout weightLayout;
  public final LinearLayout waterInjectionLayout;
  public final RatioProgressView powderLiquidRatioView;
  public final RatioProgressView powderWaterRatioView;
  public final AppTimeTextView timeText;
  public final AppTimeTextView saturationTimeText;
  public final TextView extractionQuantityText;
  public final TextView extractionSpeedText;
  public final TextView waterInjectionText;
  public final TextView waterInjectionSpeedText;
  /**
   * Typed only as View, so nothing beyond View methods is reachable through it.
   */
  public final View divider;

  /**
   * All fifteen arguments follow the field order and are stored as given; the LinearLayouts,
   * RatioProgressViews, AppTimeTextViews and TextViews each come in same-typed runs, so swapping
   * two within a run, such as timeText with saturationTimeText, compiles and binds the wrong view.
   */
  public BrewParamViewBinding(LinearLayout rootView, LinearLayout saturationLayout,
      LinearLayout extractionLayout, LinearLayout timeLayout, LinearLayout weightLayout,
      LinearLayout waterInjectionLayout, RatioProgressView powderLiquidRatioView,
      RatioProgressView powderWaterRatioView, AppTimeTextView timeText,
      AppTimeTextView saturationTimeText, TextView extractionQuantityText,
      TextView extractionSpeedText, TextView waterInjectionText,
      TextView waterInjectionSpeedText, View divider) {
    this.rootView = rootView;
    this.saturationLayout = saturationLayout;
    this.extractionLayout = extractionLayout;
    this.timeLayout = timeLayout;
    this.weightLayout = weightLayout;
    this.waterInjectionLayout = waterInjectionLayout;
    this.powderLiquidRatioView = powderLiquidRatioView;
    this.powderWaterRatioView = powderWaterRatioView;
    this.timeText = timeText;
    this.saturationTimeText = saturationTimeText;
    this.extractionQuantityText = extractionQuantityText;
    this.extractionSpeedText = extractionSpeedText;
    this.waterInjectionText = waterInjectionText;
    this.waterInjectionSpeedText = waterInjectionSpeedText;
    this.divider = divider;
  }

  /**
   * getRoot is final and returns rootView typed as View; use the field when LinearLayout methods
   * are needed.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds typed references to the 32 child views of the brew parameters panel plus its
 * ConstraintLayout root; the constructor stores each argument in the matching field and getRoot
 * hands back that root typed as ConstraintLayout, so callers need no cast.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.AppTimeTextView;
import com.velrero.blackmirror.views.linechart.CurveChartView;

/** The views of the brew parameters panel (layout brew_replay_parameters), looked up by BrewReplayParametersView. */
public final class BrewReplayParametersBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Though named as buttons, buttonPeelOff, buttonTimer and buttonResetTime are TextViews and
   * buttonPlaybackTime is a FrameLayout, so only the three TextViews accept setText.
   */
  public final TextView buttonPeelOff;

  public final TextView buttonTimer;

  public final FrameLayout buttonPlaybackTime;

  public final TextView buttonResetTime;

  public final TextView tvUnitParentLiquid;

  public final TextView tvUnitParentWater;

  /**
   * layoutModeSwitch is a LinearLayout while llModeSwitch is a ConstraintLayout; code that sets
   * LayoutParams on either must use the matching params class.
   */
  public final LinearLayout layoutModeSwitch;

  public final ImageView ivModeSwitchArrow;

  public final TextView tvModeSwitch;

  public final ImageView ivDevice;

  public final ImageView ivWeightUnitDot;

  public final LinearLayout layoutAbandonTime;

  public final ConstraintLayout llModeSwitch;

  /**
   * Despite the shared prefix, bluerBottomRatio is a CurveChartView and bluerBottomWater a plain
   * ImageView, so chart methods exist only on the first.
   */
  public final CurveChartView bluerBottomRatio;

  public final ImageView bluerBottomWater;

  public final ConstraintLayout layoutControls;

  public final TextView tvExtractionQuantity;

  public final TextView tvExtractionQuantitySpeed;

  public final TextView tvWaterInjection;

  public final TextView tvWaterInjectionSpeed;

  /**
   * The only AppTimeTextView in the panel; every other text field is a plain TextView.
   */
  public final AppTimeTextView tvTimeLive;

  public final TextView tvSpeedLiquid;

  public final TextView tvCurveUnit;

  /**
   * The liquid ratio texts run TargetParent, Target, plain, while the water ones below run Parent,
   * TargetParent, plain; the constructor keeps these orders.
   */
  public final TextView tvRatioLiquidTargetParent;

  public final TextView tvRatioLiquidTarget;

  public final TextView tvRatioLiquid;

  public final TextView tvRatioWaterParent;

  public final TextView tvRatioWaterTargetParent;

  public final TextView tvRatioWater;

  public final TextView tvPlaybackTime;

  public final TextView tvCurrentWeight;

  public final TextView tvWeightUnitLive;

  /**
   * Thirty-three positional arguments in field order; tvSpeedLiquid through tvWeightUnitLive are
   * eleven TextViews in a row, so a caller that swaps, say, tvRatioLiquid with tvRatioWater still
   * compiles and binds the wrong text, while swaps across types fail to compile.
   */
  public BrewReplayParametersBinding(ConstraintLayout rootView,
      TextView buttonPeelOff,
      TextView buttonTimer,
      FrameLayout buttonPlaybackTime,
      TextView buttonResetTime,
      TextView tvUnitParentLiquid,
      TextView tvUnitParentWater,
      LinearLayout layoutModeSwitch,
      ImageView ivModeSwitchArrow,
      TextView tvModeSwitch,
      ImageView ivDevice,
      ImageView ivWeightUnitDot,
      LinearLayout layoutAbandonTime,
      ConstraintLayout llModeSwitch,
      CurveChartView bluerBottomRatio,
      ImageView bluerBottomWater,
      ConstraintLayout layoutControls,
      TextView tvExtractionQuantity,
      TextView tvExtractionQuantitySpeed,
      TextView tvWaterInjection,
      TextView tvWaterInjectionSpeed,
      AppTimeTextView tvTimeLive,
      TextView tvSpeedLiquid,
      TextView tvCurveUnit,
      TextView tvRatioLiquidTargetParent,
      TextView tvRatioLiquidTarget,
      TextView tvRatioLiquid,
      TextView tvRatioWaterParent,
      TextView tvRatioWaterTargetParent,
      TextView tvRatioWater,
      TextView tvPlaybackTime,
      TextView tvCurrentWeight,
      TextView tvWeightUnitLive) {
    this.rootView = rootView;
    this.buttonPeelOff = buttonPeelOff;
    this.buttonTimer = buttonTimer;
    this.buttonPlaybackTime = buttonPlaybackTime;
    this.buttonResetTime = buttonResetTime;
    this.tvUnitParentLiquid = tvUnitParentLiquid;
    this.tvUnitParentWater = tvUnitParentWater;
    this.layoutModeSwitch = layoutModeSwitch;
    this.ivModeSwitchArrow = ivModeSwitchArrow;
    this.tvModeSwitch = tvModeSwitch;
    this.ivDevice = ivDevice;
    this.ivWeightUnitDot = ivWeightUnitDot;
    this.layoutAbandonTime = layoutAbandonTime;
    this.llModeSwitch = llModeSwitch;
    this.bluerBottomRatio = bluerBottomRatio;
    this.bluerBottomWater = bluerBottomWater;
    this.layoutControls = layoutControls;
    this.tvExtractionQuantity = tvExtractionQuantity;
    this.tvExtractionQuantitySpeed = tvExtractionQuantitySpeed;
    this.tvWaterInjection = tvWaterInjection;
    this.tvWaterInjectionSpeed = tvWaterInjectionSpeed;
    this.tvTimeLive = tvTimeLive;
    this.tvSpeedLiquid = tvSpeedLiquid;
    this.tvCurveUnit = tvCurveUnit;
    this.tvRatioLiquidTargetParent = tvRatioLiquidTargetParent;
    this.tvRatioLiquidTarget = tvRatioLiquidTarget;
    this.tvRatioLiquid = tvRatioLiquid;
    this.tvRatioWaterParent = tvRatioWaterParent;
    this.tvRatioWaterTargetParent = tvRatioWaterTargetParent;
    this.tvRatioWater = tvRatioWater;
    this.tvPlaybackTime = tvPlaybackTime;
    this.tvCurrentWeight = tvCurrentWeight;
    this.tvWeightUnitLive = tvWeightUnitLive;
  }

  /**
   * Covariant return: callers get the ConstraintLayout itself, for example to apply a
   * ConstraintSet, with no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

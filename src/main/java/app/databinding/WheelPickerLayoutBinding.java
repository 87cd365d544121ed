/*
 * Groups the views of a picker screen under a LinearLayout root: two WheelPicker widgets, many
 * RelativeLayout containers with their labels, and footer rows. Instances come only from the
 * constructor, which copies each argument into a final field in parameter order without checks.
 * getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.itheima.wheelpicker.WheelPicker;

/**
 * No inflate or bind method is defined here, so whoever creates an instance must find every view
 * and pass it in the constructor's exact order.
 */
public final class WheelPickerLayoutBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final TextView startLabel;

  public final RelativeLayout startPickerContainer;

  public final TextView startUnit;

  public final RelativeLayout endPickerContainer;

  public final TextView endLabel;

  public final LinearLayout middleLayout;

  public final RelativeLayout hourContainer;

  public final TextView hourLabel;

  public final RelativeLayout minuteContainer;

  public final TextView minuteLabel;

  public final TextView secondLabel;

  public final RelativeLayout secondContainer;

  public final TextView secondUnit;

  public final LinearLayout timeLayout;

  public final RelativeLayout zoneContainer;

  public final TextView zoneLabel;

  public final RelativeLayout dateContainer;

  public final TextView dateLabel;

  public final RelativeLayout monthContainer;

  public final TextView monthLabel;

  public final TextView dayLabel;

  public final RelativeLayout dayContainer;

  /**
   * Typed as plain View, so any view class can be passed for it.
   */
  public final View dividerView;

  public final ImageView iconView;

  public final LinearLayout pickerRow;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final TextView titleLabel;

  public final TextView subtitleLabel;

  public final ConstraintLayout pickerCard;

  public final TextView pickerHint;

  /**
   * One of the two WheelPicker fields. hourWheel and minuteWheel are separate parameters of the
   * same type, so their position in the constructor call decides which widget each name refers to.
   */
  public final WheelPicker hourWheel;

  public final TextView hourUnit;

  public final TextView cancelLabel;

  public final ConstraintLayout wheelCard;

  public final TextView wheelHint;

  public final WheelPicker minuteWheel;

  public final LinearLayout footerRow;

  public final TextView footerLabel;

  public final LinearLayout footerLayout;

  public final RelativeLayout confirmContainer;

  public final RelativeLayout cancelContainer;

  public final RelativeLayout okContainer;

  public final TextView okLabel;

  public final RelativeLayout closeContainer;

  public final TextView closeLabel;

  /**
   * The container-then-label order used for hour and minute flips for second (secondLabel before
   * secondContainer) and for day (dayLabel before dayContainer), so callers cannot follow a single
   * pattern. Since these neighbours share types, a swapped pair compiles and stores the wrong view
   * in each field.
   */
  public WheelPickerLayoutBinding(LinearLayout rootView, TextView startLabel,
      RelativeLayout startPickerContainer, TextView startUnit,
      RelativeLayout endPickerContainer, TextView endLabel, LinearLayout middleLayout,
      RelativeLayout hourContainer, TextView hourLabel, RelativeLayout minuteContainer,
      TextView minuteLabel, TextView secondLabel, RelativeLayout secondContainer,
      TextView secondUnit, LinearLayout timeLayout, RelativeLayout zoneContainer,
      TextView zoneLabel, RelativeLayout dateContainer, TextView dateLabel,
      RelativeLayout monthContainer, TextView monthLabel, TextView dayLabel,
      RelativeLayout dayContainer, View dividerView, ImageView iconView, LinearLayout pickerRow,
      LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, TextView titleLabel,
      TextView subtitleLabel, ConstraintLayout pickerCard, TextView pickerHint, WheelPicker hourWheel,
      TextView hourUnit, TextView cancelLabel, ConstraintLayout wheelCard, TextView wheelHint,
      WheelPicker minuteWheel, LinearLayout footerRow, TextView footerLabel,
      LinearLayout footerLayout, RelativeLayout confirmContainer, RelativeLayout cancelContainer,
      RelativeLayout okContainer, TextView okLabel, RelativeLayout closeContainer,
      TextView closeLabel) {
    // Arguments are stored exactly as given, nulls included.
    this.rootLayout = rootView;
    this.startLabel = startLabel;
    this.startPickerContainer = startPickerContainer;
    this.startUnit = startUnit;
    this.endPickerContainer = endPickerContainer;
    this.endLabel = endLabel;
    this.middleLayout = middleLayout;
    this.hourContainer = hourContainer;
    this.hourLabel = hourLabel;
    this.minuteContainer = minuteContainer;
    this.minuteLabel = minuteLabel;
    this.secondLabel = secondLabel;
    this.secondContainer = secondContainer;
    this.secondUnit = secondUnit;
    this.timeLayout = timeLayout;
    this.zoneContainer = zoneContainer;
    this.zoneLabel = zoneLabel;
    this.dateContainer = dateContainer;
    this.dateLabel = dateLabel;
    this.monthContainer = monthContainer;
    this.monthLabel = monthLabel;
    this.dayLabel = dayLabel;
    this.dayContainer = dayContainer;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.pickerRow = pickerRow;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.pickerCard = pickerCard;
    this.pickerHint = pickerHint;
    this.hourWheel = hourWheel;
    this.hourUnit = hourUnit;
    this.cancelLabel = cancelLabel;
    this.wheelCard = wheelCard;
    this.wheelHint = wheelHint;
    this.minuteWheel = minuteWheel;
    this.footerRow = footerRow;
    this.footerLabel = footerLabel;
    this.footerLayout = footerLayout;
    this.confirmContainer = confirmContainer;
    this.cancelContainer = cancelContainer;
    this.okContainer = okContainer;
    this.okLabel = okLabel;
    this.closeContainer = closeContainer;
    this.closeLabel = closeLabel;
  }

  @Override
  public final View getRoot() {
    // Returns the LinearLayout passed as rootView, so the whole picker tree can be attached
    // through one view.
    return rootLayout;
  }
}

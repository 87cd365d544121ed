/*
 * Each tap sets the dialog's mode and currentRatio before reading getSliderPosition, because that
 * position is derived from currentRatio. For example, a standardWaterRatio of 15 selects position
 * 51 + round((15 - 6.5) / 0.5) = 68.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.blackmirror.R;

/**
 * PowderWeightInputDialog 模式切换：kind=0 选第一种模式，其它值选第二种模式。
 * optionOneView/optionTwoView 分别对应两种模式；点击后同步更新两侧背景并定位滚轮。
 */
public final class ModeToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final PowderWeightInputDialog dialog;
    /**
     * Tapped option views; the active one gets the plain color background and the other the
     * drawable background.
     */
    public final TextView optionOneView;
    public final TextView optionTwoView;
    /**
     * The wheel picker that is moved to the new ratio's position after each switch.
     */
    public final WheelPicker wheelPicker;

    public ModeToggleClickListener(PowderWeightInputDialog dialog, TextView optionOneView,
                            TextView optionTwoView, WheelPicker wheelPicker, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.optionOneView = optionOneView;
        this.optionTwoView = optionTwoView;
        this.wheelPicker = wheelPicker;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            optionOneView.setBackgroundResource(R.color.mode_option_background);
            optionTwoView.setBackgroundResource(R.drawable.mode_option_background);
            dialog.mode = 0;
            // The ratio is copied from the dialog's standard water ratio, so the wheel shows that
            // stored value and not the last one chosen.
            dialog.currentRatio = dialog.standardWaterRatio;
            wheelPicker.setSelectedItemPosition(dialog.getSliderPosition());
        } else {
            optionOneView.setBackgroundResource(R.drawable.mode_option_background);
            optionTwoView.setBackgroundResource(R.color.mode_option_background);
            dialog.mode = 1;
            dialog.currentRatio = dialog.standardPowderRatio;
            wheelPicker.setSelectedItemPosition(dialog.getSliderPosition());
        }
    }
}

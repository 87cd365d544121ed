/*
 * Tells a line chart whether to show or hide one data curve, such as water weight or extraction
 * speed, by reading and writing it through a single getter and setter. The int mode fixed at
 * construction chooses the curve, and it is read separately in get and set.
 */
package com.velrero.blackmirror.common;

import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

public final class ChartSeriesToggle implements UIUtils.BooleanSetter, UIUtils.BooleanGetter {
    public final int mode;
    public final DarkDynamicLineChartView view;

    public ChartSeriesToggle(DarkDynamicLineChartView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public boolean get() {
        // Modes 1, 3 and 5 read water weight, extraction weight and water speed. Every other mode,
        // 0 included, reads extraction speed.
        switch (mode) {
            default:
                return view.isShowExtractionSpeed();
            case 1:
                return view.isShowWaterWeight();
            case 3:
                return view.isShowExtractionWeight();
            case 5:
                return view.isShowWaterSpeed();
        }
    }

    @Override
    public void set(boolean value) {
        // Modes 0, 2 and 4 go to the water weight, extraction weight and water speed setters in
        // UIUtils. Any other mode shows or hides the extraction speed curve.
        switch (mode) {
            default:
                UIUtils.setExtractionSpeedCurveShown(view, value);
                return;
            case 0:
                UIUtils.setWaterWeightCurveShown(view, value);
                return;
            case 2:
                UIUtils.setExtractionWeightCurveShown(view, value);
                return;
            case 4:
                UIUtils.setWaterSpeedCurveShown(view, value);
                return;
        }
    }
}

/*
 * Click listener that captures a chart, a label view, an index, a step, a getter and setter pair,
 * a label string and a callback when it is built. Each click forwards them all, along with the
 * clicked View, to UIUtils.handleToggleClick.
 */
package com.velrero.blackmirror.common;

import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

public final class ToggleClickListener implements View.OnClickListener {
    /**
     * ChartSeriesToggle implements both BooleanGetter and BooleanSetter, so one instance can fill
     * both this field and valueSetter.
     */
    public final UIUtils.BooleanGetter valueGetter;
    public final DarkDynamicLineChartView chart;
    public final UIUtils.BooleanSetter valueSetter;
    public final String label;
    public final TextView textView;
    public final int index;
    public final float step;
    public final Runnable callback;

    public ToggleClickListener(DarkDynamicLineChartView chart, TextView textView, int index, float step, UIUtils.BooleanSetter valueSetter, UIUtils.BooleanGetter valueGetter, String label, Runnable callback) {
        this.valueGetter = valueGetter;
        this.chart = chart;
        this.valueSetter = valueSetter;
        this.label = label;
        this.textView = textView;
        this.index = index;
        this.step = step;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The arguments here come in a different order from the constructor's parameters. Keep
        // this call matched to handleToggleClick's parameter order when editing either one.
        UIUtils.handleToggleClick(valueGetter, chart, valueSetter, label, textView, index, step, callback, view);
    }
}

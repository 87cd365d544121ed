package com.velrero.blackmirror.ui.brew.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import com.velrero.blackmirror.views.RatioProgressView;

/**
 * The ratio gauge of the landscape dashboard: the ratio progress view, plus the states the
 * dashboard sets while the ratio still has to be set up or is waiting for its first reading.
 */
public class LandscapeRatioGaugeView extends RatioProgressView {
    private boolean ratioSetupRequired;
    private boolean pendingStaticGauge;

    public LandscapeRatioGaugeView(Context context) {
        super(context);
    }

    public LandscapeRatioGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the gauge (activated state) while the current or target ratio is still missing. */
    public void setRatioSetupRequired(boolean required) {
        ratioSetupRequired = required;
        setActivated(required);
    }

    /** A pending gauge is drawn without a live value until the scale reports the ratio. */
    public void setPendingStaticGauge(boolean pending) {
        if (pendingStaticGauge == pending) {
            return;
        }
        pendingStaticGauge = pending;
        if (pending) {
            setCurrentValue(-1f);
        }
    }
}

/*
 * Kotlin Function1 that takes a requested screen orientation as an Integer, applies it to
 * BrewingActivity, and returns Unit.
 */
package com.velrero.blackmirror.ui.brew;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 对应 {@link kotlin.jvm.functions.Function1} 在 {@link com.velrero.blackmirror.ui.brew.BrewingActivity} 内的实现类
 */
public final class OrientationChangeListener implements Function1 {

    public final BrewingActivity activity;

    public OrientationChangeListener(BrewingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        Integer orientation = (Integer) o;
        Activity activity = this.activity;
        int intValue = orientation.intValue();
        // A finishing activity is left alone, so a late callback does not change the orientation
        // of a closing screen.
        if (!activity.isFinishing()) {
            activity.setRequestedOrientation(intValue);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin Function1 callback that forwards a value to one of two activities, chosen by the mode
 * fixed at construction. Mode 0 passes a Boolean to BrewSettingsActivity's auto-tare update and
 * returns its result. Other modes pass an Integer orientation to HomeActivity and return Unit.
 */
package com.velrero.blackmirror.ui;

import androidx.activity.ComponentActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComponentActivityCallback implements Function1 {

    public final int mode;
    public final ComponentActivity activity;

    public ComponentActivityCallback(ComponentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        ComponentActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                return BrewSettingsActivity$onCreate$1$1.updateAutoTare((BrewSettingsActivity) activity, ((Boolean) obj).booleanValue());
            default:
                Integer orientation = (Integer) obj;
                WeakReference<HomeActivity> current = HomeActivity.currentActivity;
                // This cast throws ClassCastException unless the activity given to the constructor
                // matches the mode.
                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.applyDashboardOrientation(orientation);
                return Unit.INSTANCE;
        }
    }
}

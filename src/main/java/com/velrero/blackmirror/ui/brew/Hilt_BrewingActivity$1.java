/*
 * Does the same one-time injection for the brewing activity. On the first context callback it
 * marks the outer object as injected and calls injectBrewingActivity through the component cast to
 * BrewingActivityComponent.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_BrewingActivity$1 implements OnContextAvailableListener {
    final HiltBrewingBase outer;

    public Hilt_BrewingActivity$1(HiltBrewingBase activity) {
        outer = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!outer.injected) {
            // The flag is set before injection, so later callbacks do nothing.
            outer.injected = true;
            ((BrewingActivityComponent) outer.generatedComponent()).injectBrewingActivity((BrewingActivity) UnsafeCasts.unsafeCast(outer));
        }
    }
}

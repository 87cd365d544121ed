/*
 * Injects the bean selection activity once its context becomes available. The first callback sets
 * the outer activity's injected flag, then has the generated component, cast to
 * BeanSelectActivityInjector, inject the outer activity cast to BeanSelectActivity.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_BeanSelectActivity$1 implements OnContextAvailableListener {
    final HiltComponentActivity outer;
    public Hilt_BeanSelectActivity$1(HiltComponentActivity activity) {
        outer = activity;
    }
    @Override
    public void onContextAvailable(Context context) {
        if (!outer.injected) {
            // Setting the flag before injecting means any later callback skips injection, so it
            // runs at most once.
            outer.injected = true;
            ((BeanSelectActivityInjector) outer.generatedComponent()).injectBeanSelectActivity((BeanSelectActivity) UnsafeCasts.unsafeCast(this.outer));
        }
    }
}

/*
 * Context-available callback that injects the owner once as a HomeActivity, through its component
 * seen as HomeActivityEntryPoint.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_HomeActivity$1 implements OnContextAvailableListener {
    final HiltInjectedActivity owner;

    public Hilt_HomeActivity$1(HiltInjectedActivity activity) {
        owner = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltInjectedActivity activity = owner;
        // The guard flag makes injection happen at most once per activity instance.
        if(!activity.injected) {
            activity.injected = true;
            ((HomeActivityEntryPoint)activity.generatedComponent())
                    .injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(activity));
        }
    }
}

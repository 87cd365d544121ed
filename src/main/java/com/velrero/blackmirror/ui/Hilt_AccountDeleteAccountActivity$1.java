/*
 * Context-available callback that injects the activity once. On its first call it sets injected
 * and asks the activity's component, seen as AccountDeleteAccountEntryPoint, to inject the
 * activity cast to AccountDeleteAccountActivity.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_AccountDeleteAccountActivity$1 implements OnContextAvailableListener {
    final HiltBleActivityBase this$0;

    public Hilt_AccountDeleteAccountActivity$1(HiltBleActivityBase activity) {
        this.this$0 = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltBleActivityBase activity = this.this$0;
        // The flag is set before injecting, so any later call to this callback does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((AccountDeleteAccountEntryPoint) activity.generatedComponent())
                    .injectAccountDeleteAccountActivity((AccountDeleteAccountActivity) UnsafeCasts.unsafeCast(activity));
        }
    }
}

/*
 * Context-available callback that injects the activity once, through the component seen as
 * HistoryInventoryInjector, treating the owner as a HistoryInventoryActivity.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_HistoryInventoryActivity$1 implements OnContextAvailableListener {
    final HistoryBaseActivity owner;

    public Hilt_HistoryInventoryActivity$1(HistoryBaseActivity activity) {
        owner = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        HistoryBaseActivity activity = owner;
        // injected is set before injecting, so repeated callbacks do not inject a second time.
        if(!activity.injected) {
            activity.injected = true;
            ((HistoryInventoryInjector)activity.generatedComponent())
                    .injectHistoryInventoryActivity((HistoryInventoryActivity) UnsafeCasts.unsafeCast(activity));
        }
    }
}

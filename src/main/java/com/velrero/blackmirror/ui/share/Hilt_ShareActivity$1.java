/*
 * Context-available listener for ShareActivity's Hilt base. It injects the activity through
 * ShareActivityEntryPoint at most once, using the base's injected flag so a repeat callback does
 * nothing.
 */
package com.velrero.blackmirror.ui.share;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_ShareActivity$1 implements OnContextAvailableListener {
    final HiltShareActivityBase outer;

    public Hilt_ShareActivity$1(HiltShareActivityBase activity) {
        this.outer = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if(this.outer.injected) {
            return;
        }

        this.outer.injected = true;
        ((ShareActivityEntryPoint) this.outer.generatedComponent()).injectShareActivity(((ShareActivity)UnsafeCasts.unsafeCast(this.outer)));
    }
}

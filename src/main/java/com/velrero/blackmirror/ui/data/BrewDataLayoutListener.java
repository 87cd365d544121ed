/*
 * Forwards every global layout pass of the view tree it is registered on to the static
 * BrewDataShowNewActivity.onRootLayoutChanged, together with the activity it was built for.
 */
package com.velrero.blackmirror.ui.data;

import android.view.ViewTreeObserver;

public final class BrewDataLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BrewDataShowNewActivity activity;

    public BrewDataLayoutListener(BrewDataShowNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        BrewDataShowNewActivity.onRootLayoutChanged(this.activity);
    }
}

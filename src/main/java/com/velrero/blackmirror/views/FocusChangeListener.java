/*
 * Re-runs the owner's applyWindowPolicy whenever focus moves anywhere in its view tree, ignoring
 * which views were involved.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.view.ViewTreeObserver;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final BaseDialog owner;

    public FocusChangeListener(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        this.owner.applyWindowPolicy();
    }
}

/*
 * Watches global layout passes to track whether the soft keyboard is showing for a
 * LandscapePowderRatioSetupDialog. When the keyboard closes while the input field still has focus,
 * focus moves to the dialog's focus target. The last seen visibility is stored in the dialog's
 * keyboardVisible flag, and the next layout pass compares against it.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.WindowInsetsCompat;

import java.util.WeakHashMap;

public final class ImeVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LandscapePowderRatioSetupDialog dialog;

    public ImeVisibilityListener(LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog) {
        this.dialog = landscapePowderRatioSetupDialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog = this.dialog;
        View focusTarget = landscapePowderRatioSetupDialog.focusTarget;
        WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(focusTarget);
        // Root insets are null while the view is not attached, and the flag is then left
        // unchanged.
        if (insets != null) {
            // 8 is the IME insets type
            boolean imeVisible = insets.isVisible(8);
            // Acts only on a change from shown to hidden, so repeated layouts while the keyboard
            // is hidden do not move focus again.
            if (landscapePowderRatioSetupDialog.keyboardVisible && !imeVisible && landscapePowderRatioSetupDialog.inputField.hasFocus()) {
                focusTarget.requestFocus();
            }
            landscapePowderRatioSetupDialog.keyboardVisible = imeVisible;
        }
    }
}

package com.velrero.blackmirror.ui.compose.components;

import androidx.compose.ui.focus.FocusManager;

/**
 * Clears the current focus, forcing it off the focused element.
 */
public final class FocusClearRunnable implements Runnable {

    public final FocusManager focusManager;

    public FocusClearRunnable(FocusManager focusManager) {
        this.focusManager = focusManager;
    }

    @Override
    public void run() {
        // Passing true clears focus even when the focused element would decline to give it up.
        focusManager.clearFocus(true);
    }
}

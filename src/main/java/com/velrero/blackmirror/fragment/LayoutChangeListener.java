/*
 * Ends note editing when the soft keyboard hides. On each global layout it reads the root window
 * insets and compares the current IME visibility with the previous one stored in pendingRequest.
 */
package com.velrero.blackmirror.fragment;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.databinding.BrewReplayLayoutBinding;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BrewHomeFragment fragment;

    public LayoutChangeListener(BrewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        BrewHomeFragment fragment = this.fragment;
        CoordinatorLayout root = ((BrewReplayLayoutBinding) fragment.binding).coordinatorRoot;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
        // Insets are null before the view is attached, so this layout pass is skipped and the
        // stored visibility stays unchanged.
        if (insets == null) return;
        // 类型 8 为输入法（IME）
        boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
        // Fires only on the visible-to-hidden transition while the note field has focus. For
        // example, previous true and now false calls finishEditing, while false then false does
        // nothing.
        if (fragment.pendingRequest && !imeVisible
                && ((BrewReplayLayoutBinding) fragment.binding).noteInput.hasFocus()) {
            fragment.finishEditing();
        }
        // Stores the current visibility so the next layout pass can detect a change.
        fragment.pendingRequest = imeVisible;
    }
}

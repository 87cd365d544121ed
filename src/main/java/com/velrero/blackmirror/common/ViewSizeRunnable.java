/*
 * Runs deferred, size-dependent UI work in one of two modes, fixed by which constructor was used.
 * Mode 0 passes the view, two sizes and Resources to a rounded-mask helper; mode 1 compares the
 * view's measured height with a maximum and sets the window's layout to either that maximum or
 * wrap-content.
 */
package com.velrero.blackmirror.common;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Runnable that applies size-dependent work to a view or to a window. */
public final class ViewSizeRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final int width;
    public final int height;
    public final Object resourceOrWindow;

    /**
     * Sets kind 0; the last slot holds Resources, which run() casts back.
     */
    public ViewSizeRunnable(View view, int width, int height, Resources resources) {
        this.kind = 0;
        this.view = view;
        this.width = width;
        this.height = height;
        this.resourceOrWindow = resources;
    }

    /**
     * Sets kind 1 and stores the height argument in the width field and the width argument in the
     * height field; run() reads them crossed again, so setLayout still receives (width, height).
     */
    public ViewSizeRunnable(View view, int height, Window window, int width) {
        this.kind = 1;
        this.view = view;
        this.width = height;
        this.resourceOrWindow = window;
        this.height = width;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UIUtils.applyRoundMask(view, width, height, (Resources) resourceOrWindow);
                return;
            // Example with height 800 and width 600: a view 900 px tall gives setLayout(600, 800),
            // and a view 700 px tall gives setLayout(600, WRAP_CONTENT).
            default:
                // Caps the window height at the given maximum, otherwise wraps the content.
                if (view.getHeight() > width) {
                    ((Window) resourceOrWindow).setLayout(height, width);
                } else {
                    ((Window) resourceOrWindow).setLayout(height, WindowManager.LayoutParams.WRAP_CONTENT);
                }
        }
    }
}

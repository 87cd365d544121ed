package com.velrero.blackmirror.ui;

import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import app.databinding.HomeActivityBinding;

/**
 * Removes padding so HomeActivity content runs edge to edge, with view as the root RelativeLayout.
 * (Its former mode 0, the inventory search dispatch, stands in HistoryInventoryActivity as its own
 * Runnable.)
 */
public final class HomeEdgeToEdgeRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object view;

    public HomeEdgeToEdgeRunnable(int mode, Object target, Object view) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        Object param1 = view;
        Object activity = target;

        switch (mode) {
            default:
                WeakReference screen = HomeActivity.currentActivity;
                HomeActivity activity1 = (HomeActivity) activity;
                Window window = activity1.getWindow();
                View decorView = window.getDecorView();

                decorView.setPadding(0, 0, 0, 0);
                View rootView = decorView.findViewById(android.R.id.content);
                // The content view may be absent, so its padding is cleared only when it is found.
                boolean value = rootView != null;

                boolean cond1 = value;
                if (cond1) {
                    rootView.setPadding(0, 0, 0, 0);
                    rootView.requestLayout();
                }

                decorView.requestLayout();

                // Clear the horizontal padding of the root layout
                RelativeLayout rootLayout = (RelativeLayout) param1;
                // Only left and right padding are removed; top and bottom are kept.
                rootLayout.setPadding(0, rootLayout.getPaddingTop(), 0, rootLayout.getPaddingBottom());

                ((HomeActivityBinding) activity1.viewBinding).contentContainer.setPadding(0, 0, 0, 0);
                ((HomeActivityBinding) activity1.viewBinding).headerContainer.setPadding(0, 0, 0, 0);
                break;
        }
    }
}

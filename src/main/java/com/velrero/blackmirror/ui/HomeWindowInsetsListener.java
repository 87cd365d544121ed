/*
 * Applies system bar insets to HomeActivity's root view. The view is padded by the bar insets
 * unless edge-to-edge is set, the two containers lose all padding, and the insets are consumed so
 * descendants do not receive them.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.databinding.HomeActivityBinding;

import java.lang.ref.WeakReference;

public final class HomeWindowInsetsListener implements OnApplyWindowInsetsListener {

    public final HomeActivity activity;
    public final boolean edgeToEdge;

    public HomeWindowInsetsListener(HomeActivity activity, boolean edgeToEdge) {
        this.activity = activity;
        this.edgeToEdge = edgeToEdge;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WeakReference<HomeActivity> current = HomeActivity.currentActivity;
        BaseActivity baseActivity = this.activity;
        // Type mask 7: status bars, navigation bars and caption bar
        Insets bars = insets.getInsets(7);
        // For example, bars of 24 top and 48 bottom give padding (0, 24, 0, 48) normally and all
        // zeros when edgeToEdge is true. Left and right padding are always 0.
        v.setPadding(0, this.edgeToEdge ? 0 : bars.top, 0, this.edgeToEdge ? 0 : bars.bottom);
        ((HomeActivityBinding) baseActivity.viewBinding).fragmentContainer.setPadding(0, 0, 0, 0);
        ((HomeActivityBinding) baseActivity.viewBinding).contentContainer.setPadding(0, 0, 0, 0);
        return WindowInsetsCompat.CONSUMED;
    }
}

/*
 * Serves one of two roles, depending on what anchor holds. As an insets listener, anchor must be a
 * View; as a temperature input listener, it must be the unit String. So each instance can work in
 * only one role.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velrero.blackmirror.common.UIUtils;

public final class TemperatureInsetsListener implements CommonBottomTemperatureSelectDialog$OnInputTemperatureListener, OnApplyWindowInsetsListener {
    public final MessageDialog host;
    public final Object anchor;

    public TemperatureInsetsListener(MessageDialog messageDialog, Object anchor) {
        this.host = messageDialog;
        this.anchor = anchor;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        MessageDialog messageDialog = this.host;
        // When the anchor lacks window focus, the margin is left unchanged, but the insets are
        // still consumed.
        if (!((View) this.anchor).hasWindowFocus()) {
            return WindowInsetsCompat.CONSUMED;
        }
        // bottom inset of the input method (inset type 8)
        int i = insets.getInsets(8).bottom;
        View rootView = messageDialog.rootView;
        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The margin is the inset plus the dialog's own bottomMargin, e.g. 600 + 24 = 624.
                // The layout params are set only when the value changes, which avoids a needless
                // layout pass.
                int max = Math.max(0, i) + messageDialog.bottomMargin;
                if (marginLayoutParams.bottomMargin != max) {
                    marginLayoutParams.bottomMargin = max;
                    rootView.setLayoutParams(marginLayoutParams);
                }
            }
        }
        // Returning CONSUMED keeps these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onInput(float f) {
        BottomDeviceSelectDialog bottomDeviceSelectDialog = (BottomDeviceSelectDialog) this.host;
        // The field keeps the full float text while the display rounds: 85.47 is stored as "85.47"
        // but shown as "85.5". %.1f uses the default locale, so the separator may be a comma.
        bottomDeviceSelectDialog.value = String.valueOf(f);
        UIUtils.renderSingleTag(bottomDeviceSelectDialog.getContext(), String.format("%.1f", Float.valueOf(f)), bottomDeviceSelectDialog.valueView, (String) this.anchor);
    }
}

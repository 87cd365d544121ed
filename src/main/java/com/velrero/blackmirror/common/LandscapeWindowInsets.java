/*
 * Strips system-bar inset handling from a window so a landscape screen lays out edge to edge with
 * no padding. configureWindow stops the decor from fitting system windows and sets system UI
 * flags. clearForLandscape zeroes padding on the decor, the content host and the given views, and
 * installs listeners that consume later inset dispatches. It repeats the clearing once in a posted
 * runnable, so padding added by the inset pass it triggers is removed again. The other public
 * methods zero padding on given views or inside an inset listener.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 横向页：decor 清内边距 + 视为无 WindowInsets。
 */
public final class LandscapeWindowInsets {

    private LandscapeWindowInsets() {
    }

    /**
     * 清除多个 View 的布局内边距。
     */
    public static void clearPaddingOfViews(View toolbar, View topMarginContainer, View headerView, View[] otherViews) {
        clearAllPadding(toolbar, topMarginContainer, headerView, otherViews);
    }

    /**
     * 清除指定 View 的布局内边距，并把 WindowInsets 消费为零。
     */
    public static WindowInsetsCompat clearInsetPadding(View target, WindowInsetsCompat insets) {
        // The incoming insets are ignored and CONSUMED is returned, so this fits as an
        // OnApplyWindowInsetsListener body; target must be non-null because no null check is made
        // on this path.
        return zeroPadding(target, insets);
    }

    /**
     * 横向页：decor 清内边距并 consume WindowInsets，视为无系统栏边框。
     */
    public static void clearForLandscape(
            @Nullable final Activity activity,
            @Nullable final View statusBarPlaceholder,
            @Nullable final View... insetColorViews) {
        // Both are required because insets are re-requested on the placeholder and the follow-up
        // runnable is posted to it.
        if (activity == null || statusBarPlaceholder == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        clearPadding(decor);
        View contentHost = decor.findViewById(android.R.id.content);
        clearPadding(contentHost);
        clearInsetView(statusBarPlaceholder);
        if (insetColorViews != null) {
            for (View v : insetColorViews) {
                clearInsetView(v);
            }
        }
        final View hostF = contentHost;
        final View statusF = statusBarPlaceholder;
        final View[] titF = insetColorViews;
        // Asks for a fresh inset pass so the listeners installed above run; the posted runnable
        // then zeroes padding again, including on the decor and content host, which have no
        // listener.
        ViewCompat.requestApplyInsets(statusBarPlaceholder);
        statusBarPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                clearPadding(decor);
                clearPadding(hostF);
                clearPadding(statusF);
                if (titF != null) {
                    for (View v : titF) {
                        clearPadding(v);
                    }
                }
            }
        });
    }

    private static void clearInsetView(View v) {
        if (v == null) {
            return;
        }
        // Turning off fitsSystemWindows stops the framework's default inset padding; the listener
        // then zeroes padding and returns consumed insets, so descendants see no system-bar
        // insets.
        v.setFitsSystemWindows(false);
        ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
            view.setPadding(0, 0, 0, 0);
            return WindowInsetsCompat.CONSUMED;
        });
        clearPadding(v);
    }

    private static void clearPadding(View v) {
        if (v == null) {
            return;
        }
        v.setPadding(0, 0, 0, 0);
        v.requestLayout();
    }

    /**
     * 让内容延伸到系统栏下方；{@code lightSystemIcons} 为 true 时同时以沉浸式隐藏状态栏与导航栏。
     */
    public static void configureWindow(@Nullable Activity activity, boolean lightSystemIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // From API 30 the window attributes fit no inset types on no sides, even for hidden bars,
        // so the window is not shrunk around system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.setFitInsetsTypes(0);
            attrs.setFitInsetsSides(0);
            attrs.setFitInsetsIgnoringVisibility(true);
            window.setAttributes(attrs);
        }
        // True adds immersive-sticky, fullscreen and hide-navigation, which hide both bars until
        // the user swipes; false only lays content out behind bars that stay visible, with stable
        // insets.
        int flags = lightSystemIcons
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static void clearAllPadding(View toolbar, View topMarginContainer, View headerView, View[] otherViews) {
        clearPadding(toolbar);
        clearPadding(topMarginContainer);
        clearPadding(headerView);
        if (otherViews != null) {
            for (View v : otherViews) {
                clearPadding(v);
            }
        }
    }

    private static WindowInsetsCompat zeroPadding(View v, WindowInsetsCompat insets) {
        v.setPadding(0, 0, 0, 0);
        return WindowInsetsCompat.CONSUMED;
    }
}

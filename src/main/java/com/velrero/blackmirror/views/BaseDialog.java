/*
 * Gives every app dialog the same window setup when it starts. It turns off animations, makes the
 * background transparent, sets the width and a wrap-content height, and installs the IME and font
 * handling on the decor view. It also registers the window with AppDialogWindowPolicy and
 * re-applies that policy whenever focus moves inside the window or the window regains focus.
 * onStop removes the focus listener and unregisters the window, so onStart and onStop must stay
 * paired.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.velrero.blackmirror.common.AppDialogWindowPolicy;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.AppImePolicy;
import com.velrero.blackmirror.common.ViewSizeRunnable;
import com.velrero.blackmirror.game.ui.GameHelpDialog;

public abstract class BaseDialog extends Dialog {
    /**
     * One shared instance, so that onStop removes the same object that onStart added to the
     * observer.
     */
    public final FocusChangeListener focusListener = new FocusChangeListener(this);

    public BaseDialog(Context context) {
        this(context, 2132017738);
    }

    /**
     * Returns false without a window. The flag passed on is true only when the subclass allows the
     * policy and the decor tree contains an EditText. The return value of register decides whether
     * onStart attaches the focus listener.
     */
    public final boolean applyWindowPolicy() {
        Window window = getWindow();
        if (window == null) {
            return false;
        }
        boolean systemBars = supportsWindowPolicy() && hasInputView(window.getDecorView());
        return AppDialogWindowPolicy.register(getContext(), window, systemBars);
    }

    /**
     * Whether the tree holds a text field, so the window must make room for the soft input.
     */
    public static boolean hasInputView(View view) {
        if (view instanceof android.widget.EditText) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first search that stops at the first EditText. A leaf view that is not an
            // EditText yields false.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasInputView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public int dp(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 310 dp at density 2.75 gives 852.5, which rounds to
        // 853 px.
        return Math.round(dp * density);
    }

    public int defaultWidth() {
        return dp(310);
    }

    public boolean supportsWindowPolicy() {
        // GameHelpDialog opts out, which both forces the policy flag false and skips the posted
        // resize in onStart.
        return !(this instanceof GameHelpDialog);
    }

    @Override // android.app.Dialog
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(0);
        int width = defaultWidth();
        // The 400 dp height is only passed to ViewSizeRunnable; the window itself is laid out with
        // a wrap-content height.
        int height = dp(400);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(width, -2);
        View decorView = window.getDecorView();
        AppImePolicy.install(decorView);
        AppFontManager.installForDialog(decorView);
        // The focus listener is attached only when the policy registration succeeded.
        if (applyWindowPolicy()) {
            decorView.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusListener);
        }
        if (!supportsWindowPolicy()) {
            return;
        }
        // Posted to the decor view's queue so that the sizing runs after onStart returns, not
        // during it.
        decorView.post(new ViewSizeRunnable(decorView, height, window, width));
    }

    @Override // android.app.Dialog
    public void onStop() {
        Window window = getWindow();
        if (window != null) {
            ViewTreeObserver observer = window.getDecorView().getViewTreeObserver();
            // Calling a removal method on a dead ViewTreeObserver throws IllegalStateException,
            // hence the isAlive check.
            if (observer.isAlive()) {
                observer.removeOnGlobalFocusChangeListener(this.focusListener);
            }
            // Unregisters before super.onStop, while the window is still known to this dialog.
            AppDialogWindowPolicy.unregister(window);
        }
        super.onStop();
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only regaining focus matters; losing focus leaves the policy as it is.
        if (hasFocus) {
            applyWindowPolicy();
        }
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

/*
 * On a press while the search input holds focus, clears that focus, moves focus to the view given
 * at construction and hides the soft keyboard.
 */
package com.velrero.blackmirror.ui.brew;

import android.view.MotionEvent;
import android.view.View;

import com.velrero.blackmirror.common.UIUtils;

public final class BeanSelectTouchListener implements View.OnTouchListener {

    public final BeanSelectActivity activity;

    /**
     * Receives focus once the search input gives it up.
     */
    public final View focusView;

    public BeanSelectTouchListener(BeanSelectActivity beanSelectActivity, View view) {
        this.activity = beanSelectActivity;
        this.focusView = view;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int[] iconResIds = BeanSelectActivity.ICON_RES_IDS;
        BeanSelectActivity beanSelectActivity = this.activity;
        // A touch outside the search field takes its focus away and hides the keyboard
        if (motionEvent.getAction() == 0 && beanSelectActivity.searchInput.hasFocus()) {
            beanSelectActivity.searchInput.clearFocus();
            this.focusView.requestFocus();
            UIUtils.hideSoftKeyboard(beanSelectActivity);
            // Both paths return false, so the touch is not consumed and the touched view still
            // gets its normal handling.
            return false;
        }
        return false;
    }
}

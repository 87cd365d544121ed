/*
 * Focus listener for an input on BrewDataShowNewActivity that runs the guest check each time the
 * view gains focus and ignores focus loss.
 */
package com.velrero.blackmirror.ui.data;

import android.view.View;

import com.velrero.blackmirror.common.Utils;

public final class GuestFocusChangeListener implements View.OnFocusChangeListener {
    public final BrewDataShowNewActivity activity;

    public GuestFocusChangeListener(BrewDataShowNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        BrewDataShowNewActivity activity = this.activity;
        // 游客不可编辑：取消焦点并收起键盘。
        if (hasFocus && Utils.interceptIfGuest(activity)) {
            // clearFocus fires this listener again with hasFocus false, which the check above
            // skips, so the call does not loop.
            view.clearFocus();
            activity.hideKeyboard();
        }
    }
}

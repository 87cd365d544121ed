/*
 * Passes each touch event and its view to the activity's static handler, then returns true, so the
 * view's own onTouchEvent is skipped.
 */
package com.velrero.blackmirror.ui.user;

import android.view.MotionEvent;
import android.view.View;

public final class SMSVerifyTouchListener implements View.OnTouchListener {
    public final SMSVerifyActivity activity;

    public SMSVerifyTouchListener(SMSVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent event) {
        SMSVerifyActivity.onCodeTouch(this.activity, view, event);
        return true;
    }
}

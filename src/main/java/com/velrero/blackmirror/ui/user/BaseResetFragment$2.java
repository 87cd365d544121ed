/*
 * A CountDownTimer that does no work of its own. On each tick it passes the remaining milliseconds
 * to BaseResetFragment.updateCountdown, and when time runs out it calls onInputsChanged, so the
 * fragment owns every visible change.
 */
package com.velrero.blackmirror.ui.user;

import android.os.CountDownTimer;

class BaseResetFragment$2 extends CountDownTimer {
    final com.velrero.blackmirror.ui.user.BaseResetFragment fragment;

    /**
     * startMillis is the total duration and interval is the spacing between ticks; both go
     * straight to CountDownTimer.
     */
    public BaseResetFragment$2(com.velrero.blackmirror.ui.user.BaseResetFragment fragment, long startMillis, long interval) {
        super(startMillis, interval);
        this.fragment = fragment;
    }

    @Override  // android.os.CountDownTimer
    public void onFinish() {
        this.fragment.onInputsChanged();
    }

    @Override  // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        this.fragment.updateCountdown(millisUntilFinished);
    }
}
